/*
 * Handles payment pushes with three callbacks that do nothing, so payment pushes are neither
 * shown, published nor acted on when tapped.
 */
package com.evdevex.community.logic.xmpp.push;

import android.content.Context;
import android.os.Bundle;

import com.evdevex.community.logic.xmpp.AbstractPushHandler;
import com.evdevex.community.logic.xmpp.constant.PushConstants.NotificationSource;
import com.evdevex.community.logic.xmpp.model.PayPushInfo;

/**
 * 支付推送处理类
 */
public class PayPushHandler extends AbstractPushHandler<PayPushInfo> {

	@Override
	public void handleCustomEvent(Context context, Bundle bundle) {
	}

	@Override
	public void handleNotificationClickEvent(Context context, Bundle bundle,
			NotificationSource notificationSource) {
	}

	@Override
	public void handleNotificationEvent(Context context, Bundle bundle) {
	}

	@Override
	public PayPushInfo parsePushMessage(Context context, Bundle bundle,
			NotificationSource notificationSource) {
		// Returns a new PayPushInfo with every field at its default, ignoring the context, bundle
		// and source.
		return new PayPushInfo();
	}

}
