/*
 * Handles a click on a notification from the custom receiver. It logs the extras and sends an
 * empty message with a fixed event code. It then hands the extras to PushDispatcher, tagged with
 * the CUSTOM source.
 */
package com.evdevex.community.logic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.logic.xmpp.PushDispatcher;
import com.evdevex.community.logic.xmpp.PushUtil;
import com.evdevex.community.logic.xmpp.constant.PushConstants.NotificationSource;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras returns null when the intent carries no extras, and that null is logged and
        // dispatched as is.
        Bundle extras = intent.getExtras();
        AppLogger.debug("NotificationReceiver", "notificetion click event, extras: " + PushUtil.printBundle(extras));

        // 发送消息用于更新通知数量
        EventManager.getInstance().sendEmptyMesage(268435491);

        // 处理自定义Receiver的通知点击事件
        PushDispatcher.getInstance().handleNotificationClick(context, extras, NotificationSource.CUSTOM);
    }

}
