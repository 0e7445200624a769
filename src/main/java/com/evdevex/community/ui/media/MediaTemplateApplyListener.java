package com.evdevex.community.ui.media;

import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Holds the template index and info until confirm, then applies the cached layout for them. Cancel
 * does nothing.
 */
class MediaTemplateApplyListener implements DialogCallback {

	final MediaEditorActivity2 activity;
	private final int index;
	private final MediaTemplateInfo templateInfo;

	MediaTemplateApplyListener(MediaEditorActivity2 activity, int index,
			MediaTemplateInfo templateInfo) {
		this.activity = activity;
		this.index = index;
		this.templateInfo = templateInfo;
	}

	@Override
	public void onCancel(int dialogId) {

	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		MediaEditorActivity2.applyCachedLayout(activity, index, templateInfo);
	}
}
