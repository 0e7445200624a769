/*
 * Dialog callback for LoginActivity whose cancel and confirm handlers are both empty, so neither
 * choice triggers any action in the activity.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class LoginDialogDismissListener implements DialogCallback {
    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogId) {
    }

    @Override
    public void onConfirm(int dialogId, Object result) {
    }
}
