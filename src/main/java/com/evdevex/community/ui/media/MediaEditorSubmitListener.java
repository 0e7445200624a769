/*
 * Dialog callback that calls submitMaterial on the editor when the user confirms. Cancelling sends
 * nothing.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MediaEditorSubmitListener implements DialogCallback {

	final MediaEditorActivity2 activity;

	MediaEditorSubmitListener(MediaEditorActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(int dialogId) {

	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		activity.submitMaterial();
	}
}
