package com.evdevex.community.logic.xmpp.model;

/**
 * 交易推送信息
 */
public class PayPushInfo extends PushInfo {

}
