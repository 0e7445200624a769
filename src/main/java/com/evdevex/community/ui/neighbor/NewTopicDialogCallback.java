/*
 * Deletes one image from a new topic after the user confirms the dialog. The image position is
 * fixed when the callback is built, and cancelling does nothing.
 */
package com.evdevex.community.ui.neighbor;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class NewTopicDialogCallback implements DialogCallback {
    private final int position;

    final NewTopicActivity activity;

    NewTopicDialogCallback(NewTopicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int requestCode, Object data) {
        NewTopicActivity.deleteImage(activity, position);
    }

    @Override
    public void onCancel(int requestCode) {
    }
}
