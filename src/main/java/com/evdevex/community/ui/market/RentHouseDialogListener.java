/*
 * Confirming the dialog that uses this callback makes the rent-house detail activity dial the
 * phone, and cancelling does nothing.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class RentHouseDialogListener implements DialogCallback {
    final RentHouseDetaliActivity activity;

    RentHouseDialogListener(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int type, Object obj) {
        activity.dialPhone();
    }

    @Override
    public void onCancel(int type) {
    }
}
