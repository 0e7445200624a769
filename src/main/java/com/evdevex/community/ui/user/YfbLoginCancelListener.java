/*
 * Handles a YfbLoginActivity dialog: the cancel answer runs the activity's validateAndLogin, so
 * the login goes ahead, and the confirm answer closes the activity.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class YfbLoginCancelListener implements DialogCallback {
    final YfbLoginActivity activity;

    YfbLoginCancelListener(YfbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {
        this.activity.validateAndLogin();
    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.finish();
    }
}
