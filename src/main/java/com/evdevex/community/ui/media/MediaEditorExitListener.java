/*
 * Dialog callback for leaving the editor. Cancelling closes the activity, while confirming does
 * nothing and keeps the user in the editor.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MediaEditorExitListener implements DialogCallback {

	final MediaEditorActivity2 activity;

	MediaEditorExitListener(MediaEditorActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {
		activity.finish();
	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {

	}
}
