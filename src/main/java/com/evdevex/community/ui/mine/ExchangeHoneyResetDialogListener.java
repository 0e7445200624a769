/*
 * Empties the honey amount field when the reset dialog is confirmed; cancel keeps the input. The
 * effect is the same as the clear dialog's.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 重置蜂蜜兑换信息对话框回调监听器
 *
 */
class ExchangeHoneyResetDialogListener implements DialogCallback {

    final ExchangeHoneyActivity activity;

    ExchangeHoneyResetDialogListener(ExchangeHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // Any text watcher on the field sees this as an edit to an empty string.
        activity.amountInput.setText("");
    }

}
