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

    AddCustomXqConfirmListener(AddCustomXqActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm(int which, Object target) {
        // Confirm always passes 0, whatever which or target the dialog reports.
        activity.onDialogConfirm(0);
    }

    @Override
    public void onCancel(int which) {}
}
