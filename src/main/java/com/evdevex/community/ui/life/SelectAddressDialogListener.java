/*
 * Handles the selected-address dialog: cancel hands the selected address back through
 * finishWithAddress, while confirm shows loading and asks the address logic to make it the
 * default.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class SelectAddressDialogListener implements DialogCallback {
    SelectAddressActivity activity;
    SelectAddressDialogListener(SelectAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int requestCode) {
        activity.finishWithAddress(activity.selectedAddress);
    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.showDefaultLoading();
        // selectedAddress must be set before confirm is pressed.
        activity.addressLogic.setUseDefultAddr(activity.selectedAddress.getAddressId());
    }
}
