package com.evdevex.community.logic.xmpp.model;

/**
 * 订单推送信息
 */
public class OrderPushInfo extends PushInfo {

}
