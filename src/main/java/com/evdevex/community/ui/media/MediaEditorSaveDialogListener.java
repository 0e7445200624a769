/*
 * Holds the editor activity and, on confirm, calls onSubmitClick(true), which is the same call
 * MediaEditorExitConfirmListener makes.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Confirming ("重新上传") uploads the material again. Cancel does nothing.
 */
class MediaEditorSaveDialogListener implements DialogCallback {

	final MediaEditorActivity2 activity;

	MediaEditorSaveDialogListener(MediaEditorActivity2 activity) {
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
