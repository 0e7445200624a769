/*
 * Dialog callback for LoginActivity: choosing cancel opens FindPasswordActivity, while confirm
 * does nothing, so the cancel button is the route to password recovery.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class LoginFindPasswordDialogListener implements DialogCallback {
    final LoginActivity activity;
    LoginFindPasswordDialogListener(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCancel(int dialogId) {
        activity.openActivity(FindPasswordActivity.class);
    }

    @Override
    public void onConfirm(int dialogId, Object result) {

    }
}
