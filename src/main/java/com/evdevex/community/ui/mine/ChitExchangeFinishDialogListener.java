/*
 * Handles the dialog shown after a voucher exchange succeeds. Cancel empties the code and password
 * fields so another voucher can be entered. Confirm broadcasts an empty event and closes the
 * exchange screen.
 */
package com.evdevex.community.ui.mine;

import cn.albeza.platform.base.manager.EventManager;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 代金券兑换成功对话框回调监听器
 *
 */
class ChitExchangeFinishDialogListener implements DialogCallback {

    final ChitExchangeActivity activity;

    ChitExchangeFinishDialogListener(ChitExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {
        activity.codeInput.getText().clear();
        activity.passwordInput.getText().clear();
    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // 通过事件管理器发送空消息
        EventManager.getInstance().sendEmptyMesage(1879048241);
        // The screen closes only on confirm; cancel keeps it open with blank inputs.
        activity.finish();
    }
}
