/*
 * Confirming reopens the upload dialog through restoreUploadDialog. Cancelling resets uploadState
 * to 0 and gives uploadInvoker a new timestamp value.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MediaEditorRetryListener implements DialogCallback {

	final MediaEditorActivity2 activity;

	MediaEditorRetryListener(MediaEditorActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {
		// The new invoker differs from the one any pending upload was started with.
		activity.uploadInvoker = String.valueOf(System.currentTimeMillis());
		activity.uploadState = 0;
	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		activity.restoreUploadDialog();
	}
}
