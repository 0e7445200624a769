/*
 * Dialog callback used by TrafficSearchActivity's prompt dialog. Both its cancel and confirm
 * handlers are empty, so it does no work of its own for either button.
 */
package com.evdevex.community.ui.payment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class TrafficConfirmListener implements DialogCallback {
    final TrafficSearchActivity activity;

    TrafficConfirmListener(TrafficSearchActivity trafficSearchActivity) {
        activity = trafficSearchActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }
}
