/*
 * Updates the media upload screen on upload events. Intermediate progress is ignored, and
 * completion switches the hint text and shows a loading dialog while composing runs.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.ui.basic.view.ProgressChangeListener;

/**
 * 上传进度监听
 */
class UploadProgressListener implements ProgressChangeListener {
    final MediaUploadActivity activity;

    UploadProgressListener(MediaUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress, int max) {

    }

    @Override
    public void onComplete() {
        activity.hintView.setText("上传完成");
        activity.showLoadingDialogWithText("合成ing");
    }
}
