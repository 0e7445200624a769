/*
 * Handles the dialog shown when usable vouchers already exist. Confirm moves to the voucher
 * selection screen and closes the exchange screen. Cancel clears the code and password inputs.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 代金券兑换存在可用代金券对话框回调监听器
 *
 */
class ChitExchangeNavigateDialogListener implements DialogCallback {

    final ChitExchangeActivity activity;

    ChitExchangeNavigateDialogListener(ChitExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {
        activity.codeInput.getText().clear();
        activity.passwordInput.getText().clear();
    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // The selection screen is opened before this one finishes, so it takes the exchange
        // screen's place.
        activity.openActivity(SelectChitActivity.class);
        activity.finish();
    }
}
