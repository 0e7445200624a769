/*
 * Runs once after layout. While editable is true, it records the preview container's size in
 * displayWidth and displayHeight and clears editable, so later instances keep that first
 * measurement. It then hands index and templateInfo to cacheTemplateLayout and removes itself from
 * templateImageView's observer.
 */
package com.evdevex.community.ui.media;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;

class MediaTemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MediaEditorActivity2 activity;
	private final int index;
	private final MediaTemplateInfo templateInfo;

	MediaTemplateLayoutListener(MediaEditorActivity2 activity, int index,
			MediaTemplateInfo templateInfo) {
		this.activity = activity;
		this.index = index;
		this.templateInfo = templateInfo;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		if (activity.editable) {
			activity.displayWidth = activity.previewContainer.getWidth();
			activity.displayHeight = activity.previewContainer.getHeight();
			activity.editable = false;
		}
		// This call comes after the size capture, so on the first run the display size is already
		// set when cacheTemplateLayout runs.
		activity.cacheTemplateLayout(index, templateInfo);
		// removeGlobalOnLayoutListener is the name of the same call before API 16.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			activity.templateImageView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		} else {
			activity.templateImageView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}
	}
}
