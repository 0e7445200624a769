package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 确认收货对话框回调监听
 *
 */
class ConfirmReceiveListener implements DialogCallback {

    /**
     * Owning screen; supplies the logic, the user id and the receive request id.
     */
    final OrderDetailActivity activity;
    /**
     * The order shown when the dialog opened.
     */
    private final OrderInfo order;

    /**
     * order may be null; onConfirm then does nothing.
     */
    ConfirmReceiveListener(OrderDetailActivity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // With no order there is nothing to confirm, so neither the progress dialog nor the
        // request is started.
        if (order != null) {
            // 显示确认收货进度对话框
            activity.showDialogOfType(24587, "确认收货中...", false);
            // The reply is matched with receiveRequestId in handleMessage.
            activity.orderLogic.confirmReceipt(activity.receiveRequestId, GlobalEnums.OrderTabType.SHOP_ALL, activity.getUserId2(), order.getOrderNo());
        }
    }
}
