/*
 * Cancel closes the honey exchange screen. Confirm calls requestRule so the screen fetches the
 * exchange rule again.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 蜂蜜兑换对话框回调监听器，取消时关闭界面，确认时重新请求
 *
 */
class ExchangeHoneyFinishDialogListener implements DialogCallback {

    /**
     * The screen whose lifecycle and rule request this dialog controls.
     */
    final ExchangeHoneyActivity activity;

    ExchangeHoneyFinishDialogListener(ExchangeHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {
        activity.finish();
    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        activity.requestRule();
    }

}
