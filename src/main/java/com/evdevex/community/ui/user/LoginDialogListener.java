/*
 * Routes the two answers of a LoginActivity dialog: cancelling asks the activity to dial the
 * property phone, and confirming closes the activity.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class LoginDialogListener implements DialogCallback {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {
        this.activity.dialPropertyPhone();
    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.finish();
    }
}
