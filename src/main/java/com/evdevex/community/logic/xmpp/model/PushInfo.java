/*
 * Base data holder for a parsed push: the user and device it targets, its business, and the
 * notification shown for it. Subclasses add business fields. Handlers fill an instance in
 * parsePushMessage and pass it on as event data or as a Serializable extra.
 */
package com.evdevex.community.logic.xmpp.model;

import com.evdevex.community.logic.xmpp.constant.PushConstants.NotificationSource;

import java.io.Serializable;

/**
 * 推送信息封装类
 */
public abstract class PushInfo implements Serializable {

	/**
	 * Kept fixed so the serialized form stays stable across compatible field changes.
	 */
	private static final long serialVersionUID = -4220987698872767898L;

	private String userId;

	private String deviceId;

	private String businessType;

	/**
	 * Tells whether the push came in as a shown notification or as a custom message, and parsing
	 * reads the text from different extras to match.
	 */
	private NotificationSource notificationSource;// 通知来源

	/**
	 * For NOTIFICATION pushes this is the id from the push extras. Custom pushes get one from
	 * NotificationHelper.createNotifyID, and until then it stays 0.
	 */
	private int notificationId;// 通知Id

	/**
	 * Set to the app_name string by the advert parser.
	 */
	private String notificationTitle;// 通知标题

	private String notificationContent;// 通知内容

	private long pushDatetime;// 推送时间

	public String getBusinessType() {
		return businessType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getNotificationContent() {
		return notificationContent;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public NotificationSource getNotificationSource() {
		return notificationSource;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public long getPushDatetime() {
		return pushDatetime;
	}

	public String getUserId() {
		return userId;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNotificationContent(String notificationContent) {
		this.notificationContent = notificationContent;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setNotificationSource(NotificationSource notificationSource) {
		this.notificationSource = notificationSource;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public void setPushDatetime(long pushDatetime) {
		this.pushDatetime = pushDatetime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
