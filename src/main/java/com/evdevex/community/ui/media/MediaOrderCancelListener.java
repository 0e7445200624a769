/*
 * On confirm, cancels the order shown by MediaOrderDetailActivity. It shows a progress dialog,
 * stamps a new cancelInvoker, and stores the request id returned by cancelMediaOrder in
 * cancelRequestId.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MediaOrderCancelListener implements DialogCallback {

	final MediaOrderDetailActivity activity;

	MediaOrderCancelListener(MediaOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {

	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		// Nothing happens without loaded order info or a network connection.
		if (activity.orderInfo == null || !activity.checkNetworkConnected()) {
			return;
		}
		activity.showDialogOfType(24582,
				"取消订单中...",
				false);
		// The invoker is set before the call so that the request carries the new timestamp.
		activity.cancelInvoker = String.valueOf(System.currentTimeMillis());
		activity.cancelRequestId = activity.mediaLogic
				.cancelMediaOrder(activity.cancelInvoker, activity.orderId);
	}
}
