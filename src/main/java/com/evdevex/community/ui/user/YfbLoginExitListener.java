/*
 * Dialog callback for YfbLoginActivity where confirming closes the activity, and cancelling does
 * nothing, so the activity stays as it is.
 */
package com.evdevex.community.ui.user;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class YfbLoginExitListener implements DialogCallback {
    final YfbLoginActivity activity;

    YfbLoginExitListener(YfbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int code) {

    }

    @Override
    public void onConfirm(int code, Object message) {
        this.activity.finish();
    }
}
