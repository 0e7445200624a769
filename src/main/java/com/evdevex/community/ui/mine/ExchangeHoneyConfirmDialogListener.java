/*
 * Sends the honey exchange only after the user confirms the dialog; cancel makes no request.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 兑换蜂蜜提交对话框回调
 *
 */
class ExchangeHoneyConfirmDialogListener implements DialogCallback {

    final ExchangeHoneyActivity activity;

    ExchangeHoneyConfirmDialogListener(ExchangeHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // The screen's submitExchange does the whole request; this listener adds no data.
        activity.submitExchange();
    }

}
