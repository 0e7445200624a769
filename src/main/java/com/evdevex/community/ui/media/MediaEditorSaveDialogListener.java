package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * On confirm, goes back from the editor with true passed to handleBack. Cancel does nothing.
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
		MediaEditorActivity2.handleBack(activity, true);
	}
}
