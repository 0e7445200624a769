package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 添加小区，确认 监听事件
 */
class AddCustomXqConfirmListener implements DialogCallback {

    /**
     * Holds the activity that handles the confirm action.
     */
    final AddCustomXqActivity activity;
    private final int position;

    AddCustomXqConfirmListener(AddCustomXqActivity act, int position) {
        this.activity = act;
        this.position = position;
    }

    @Override
    public void onConfirm(int which, Object target) {
        // Deletes the image at the position captured when the dialog was created.
        activity.handleDownloadStatus(position);
    }

    @Override
    public void onCancel(int which) {}
}
