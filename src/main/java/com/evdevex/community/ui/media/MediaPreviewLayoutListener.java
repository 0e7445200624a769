/*
 * Sizes the editor's original-image view after the preview container has been laid out. The view
 * takes the container's full height and a width scaled by targetWidth / targetRatio, and is
 * centred. The listener then removes itself from templateImageView's observer, so later layout
 * passes do not resize the view again.
 */
package com.evdevex.community.ui.media;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.albeza.platform.logging.AppLogger;

class MediaPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MediaEditorActivity2 activity;
	private final int targetRatio;
	private final int targetWidth;

	MediaPreviewLayoutListener(MediaEditorActivity2 activity, int targetRatio,
			int targetWidth) {
		this.activity = activity;
		this.targetRatio = targetRatio;
		this.targetWidth = targetWidth;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		int width = activity.previewContainer.getWidth();
		int height = activity.previewContainer.getHeight();
		AppLogger.debug(activity.TAG, "原图默认区域width:" + width + "--height:" + height);
		// A targetRatio of zero or less skips the resizing and keeps the zero out of the division.
		if (targetRatio > 0) {
			// Example: a height of 800, targetRatio 400 and targetWidth 300 give hS = 2.0, so the
			// view is 600 wide and 800 high.
			double hS = height * 1d / targetRatio;
			// wS and hT are only logged; the layout uses wD and hD.
			int wS = (int) (width * hS);
			int hT = height;
			AppLogger.debug(activity.TAG, "原图显示计算之后width:" + wS + "--height:" + hT);
			int wD = (int) (hS * targetWidth);
			int hD = height;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wD, hD);
			params.gravity = Gravity.CENTER;
			activity.originalImageView.setLayoutParams(params);
		}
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
