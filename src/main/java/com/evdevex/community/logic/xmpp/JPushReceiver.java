/*
 * Receives JPush broadcasts and logs each one with its extras. It hands custom messages, received
 * notifications and notification clicks to the PushDispatcher singleton, and tags clicks as coming
 * from the notification bar.
 */
package com.evdevex.community.logic.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.logging.AppLogger;
import cn.jpush.android.api.JPushInterface;

import com.evdevex.community.logic.xmpp.constant.PushConstants;

/**
 * 极光推送 动作监听
 */
public class JPushReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        Bundle bd = intent.getExtras();
        // printBundle reads the notification id as an int and the connection flag as a boolean,
        // and expands the JSON extras field by field, so this log line shows every custom field of
        // the push.
        AppLogger.debug("JPushReceiver", "onReceive & action: " + intent.getAction() + ", extras: " + PushUtil.printBundle(bd));

        // Only custom messages, notifications and notification clicks are dispatched;
        // registration, rich push and connection changes are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            // registrationID 获取成功
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            // 收到了自定义消息 Push
            PushDispatcher.getInstance().handleCustomMessage(context, bd);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            // 收到了通知消息 Push
            PushDispatcher.getInstance().handleNotificationEvent(context, bd);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            // 用户已点击了通知(是通知栏的消息)
            PushDispatcher.getInstance().handleNotificationClick(context, bd, PushConstants.NotificationSource.NOTIFICATION);
        }
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
        }
        else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
        }
    }

}
