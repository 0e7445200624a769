/*
 * Calls customer service through the pre-order detail screen's callService once the user confirms;
 * cancel makes no call.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 拨打客服电话确认对话框回调监听
 *
 */
class HtgOrderDetailConfirmDialogListener implements DialogCallback {

    /**
     * The screen that performs the call.
     */
    final HtgOrderDetailActivity activity;

    HtgOrderDetailConfirmDialogListener(HtgOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        activity.callService();
    }

}
