/*
 * Calls customer service through the shop order detail screen's callService once the user
 * confirms; cancel makes no call.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 拨打客服电话确认对话框回调监听
 *
 */
class ShopOrderDetailConfirmDialogListener implements DialogCallback {

    /**
     * The screen that performs the call.
     */
    final ShopOrderDetailActivity activity;

    ShopOrderDetailConfirmDialogListener(ShopOrderDetailActivity activity) {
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
