/*
 * Dialog callback for SdmSearchActivity. Both its cancel and confirm handlers are empty, so it
 * does no work of its own for either button.
 */
package com.evdevex.community.ui.payment;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class SdmConfirmListener implements DialogCallback {
    final SdmSearchActivity activity;

    SdmConfirmListener(SdmSearchActivity sdmSearchActivity) {
        activity = sdmSearchActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }
}
