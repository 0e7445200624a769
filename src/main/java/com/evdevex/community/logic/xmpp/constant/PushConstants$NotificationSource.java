package com.evdevex.community.logic.xmpp.constant;

/**
 * 推送通知来源
 */
public enum PushConstants$NotificationSource {

	/**
	 * Only this source takes its notification id and alert text from the bundle.
	 */
	NOTIFICATION,// 通知栏点击推送通知

	CUSTOM;// 自定义推送通知
}
