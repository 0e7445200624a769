package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * The detail screen passes the call label as the dialog's cancel text, so the call is placed from
 * onCancel and the other button only closes the dialog.
 */
class CallConfirmListener implements DialogCallback {
    final LifeCircleServiceDetailActivity activity;
    CallConfirmListener(LifeCircleServiceDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(int dialogType, Object callbackData) {

    }

    @Override
    public void onCancel(int dialogType) {
        // The call is placed from onCancel because that button carries the call label.
        activity.callMerchant();
    }
}
