/*
 * Dialog callback for YfbLoginActivity that offers registration: confirming opens RegisterActivity
 * and then finishes the login activity, while cancelling empties the account and password inputs.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class YfbLoginRegisterListener implements DialogCallback {
    final YfbLoginActivity activity;

    YfbLoginRegisterListener(YfbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {
        this.activity.accountEdit.setText("");
        this.activity.passwordEdit.setText("");
    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.openActivity(RegisterActivity.class);
        this.activity.finish();
    }
}
