/*
 * Dialog callback for YfbLoginActivity whose confirm answer empties both the account and password
 * inputs; the cancel answer has no effect and leaves both inputs as they are.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class YfbLoginClearListener implements DialogCallback {
    final YfbLoginActivity activity;

    YfbLoginClearListener(YfbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {

    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.accountEdit.setText("");
        this.activity.passwordEdit.setText("");
    }
}
