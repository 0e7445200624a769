/*
 * Confirming the dialog opens OpenCashActivity through the activity's openActivity; cancelling
 * leaves everything unchanged.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.finance.OpenCashActivity;

class MyHoneyOpenCashListener implements DialogCallback {

    final MyHoneyActivity activity;

    MyHoneyOpenCashListener(MyHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        activity.openActivity(OpenCashActivity.class);
    }

    @Override
    public void onCancel(int requestCode) {
    }

}
