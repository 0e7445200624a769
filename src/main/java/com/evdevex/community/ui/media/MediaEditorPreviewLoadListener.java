/*
 * Tracks whether the editor's original image has loaded through the activity's originalLoaded
 * flag. The flag is set to false when a load starts and to true once it completes, so a load that
 * does not complete leaves it false.
 */
package com.evdevex.community.ui.media;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MediaEditorPreviewLoadListener extends SimpleImageLoadingListener {

	final MediaEditorActivity2 activity;

	MediaEditorPreviewLoadListener(MediaEditorActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.originalLoaded = true;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		activity.originalLoaded = false;
	}
}
