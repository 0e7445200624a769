/*
 * Handles the confirmation dialog for confirming receipt of a shop order. On confirm it shows a
 * progress dialog that cannot be dismissed, then sends the request through the screen's order
 * logic. Cancel does nothing.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 确认收货对话框回调监听
 *
 */
class ConfirmReceiptDialogListener implements DialogCallback {

    final ShopOrderDetailActivity activity;
    private final OrderInfo info;

    ConfirmReceiptDialogListener(ShopOrderDetailActivity activity, OrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        if (info != null) {
            // 显示确认收货进度对话框
            activity.showDialogOfType(24587, "确认收货中...", false);
            // A new timestamp tag identifies this request so its result can be matched to it.
            activity.receiptRequestTag = String.valueOf(System.currentTimeMillis());
            // This request passes the user id from getUserId2 and the order number, not the sub
            // number used for cancelling; the returned page tag is stored on the screen.
            activity.pageTag = activity.orderLogic.confirmReceipt(activity.receiptRequestTag, GlobalEnums.OrderTabType.SHOP_ALL, activity.getUserId2(), activity.order.getOrderNo());
        }
    }
}
