/*
 * Handles the two answers of a dialog about an image for MediaEditorActivity2. Confirming
 * compresses the image with a limit of 5 * 1024 * 1024 = 5,242,880 bytes and loads the output.
 * Cancelling either clears the preview or loads the uncompressed image, depending on replaceMode.
 */
package com.evdevex.community.ui.media;

import cn.albeza.platform.logging.ImageUtils;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ImageCompressDialogListener implements DialogCallback {

	final MediaEditorActivity2 activity;
	private final String imagePath;
	private final boolean replaceMode;

	ImageCompressDialogListener(MediaEditorActivity2 activity,
			String imagePath, boolean replaceMode) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.replaceMode = replaceMode;
	}

	@Override
	public void onCancel(int dialogId) {
		if (replaceMode) {
			// In replace mode the image is dropped, and the editor resets its views for the
			// current material type.
			activity.originalImageView.setImageDrawable(null);
			activity.updateVisibilityByType(activity.materialType);
		} else {
			activity.loadCroppedImage(imagePath);
		}
	}

	@Override
	public void onConfirm(int dialogId, Object dialogObj) {
		String outputPath = ImageUtils
				.compressImage(imagePath,
						MediaEditorActivity2.compressFilePath, 5 * 1024 * 1024);
		// A null result leaves the editor as it was.
		if (outputPath != null) {
			activity.loadCroppedImage(outputPath);
		}
	}
}
