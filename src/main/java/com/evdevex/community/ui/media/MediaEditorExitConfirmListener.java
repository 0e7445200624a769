package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming ("重新上传") submits the material again. Cancel keeps the editor open.
 */
class MediaEditorExitConfirmListener implements DialogCallback {

	final MediaEditorActivity2 activity;

	MediaEditorExitConfirmListener(MediaEditorActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {

	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		activity.onSubmitClick(true);
	}
}
