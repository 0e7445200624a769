/*
 * Calls the merchant through the order detail screen's callMerchant once the user confirms; cancel
 * makes no call.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 拨打商户电话确认对话框回调监听
 *
 */
class HtgOrderDetailActionDialogListener implements DialogCallback {

    /**
     * The screen that performs the call.
     */
    final HtgOrderDetailActivity activity;

    HtgOrderDetailActionDialogListener(HtgOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        activity.callMerchant();
    }
}
