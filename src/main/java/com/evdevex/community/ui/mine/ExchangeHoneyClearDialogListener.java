/*
 * Empties the honey amount field when the clear dialog is confirmed; cancel leaves the input
 * unchanged.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 清空蜂蜜兑换输入内容对话框回调监听器
 *
 */
class ExchangeHoneyClearDialogListener implements DialogCallback {

    final ExchangeHoneyActivity activity;

    ExchangeHoneyClearDialogListener(ExchangeHoneyActivity activity) {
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
