package com.evdevex.community.ui.media;

import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * Holds the template index and info until confirm, then selects that template, as the editor
 * does directly when no text has been typed. Cancel does nothing.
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
		activity.selectTemplate(index, templateInfo);
	}
}
