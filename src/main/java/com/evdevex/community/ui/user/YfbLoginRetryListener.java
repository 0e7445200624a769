/*
 * Dialog callback for YfbLoginActivity whose confirm answer calls the activity's goToHome; the
 * cancel answer is ignored and leaves the activity unchanged.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class YfbLoginRetryListener implements DialogCallback {
    final YfbLoginActivity activity;

    YfbLoginRetryListener(YfbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {

    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.goToHome();
    }
}
