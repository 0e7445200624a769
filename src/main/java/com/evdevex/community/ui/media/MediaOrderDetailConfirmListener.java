/*
 * Dialog callback for MediaOrderDetailActivity that calls callService when confirmed. Cancelling
 * does nothing.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MediaOrderDetailConfirmListener implements DialogCallback {

	final MediaOrderDetailActivity activity;

	MediaOrderDetailConfirmListener(MediaOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {

	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		activity.callService();
	}
}
