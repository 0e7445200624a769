package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 取消订单对话框回调监听
 *
 */
class CancelOrderListener implements DialogCallback {

    /**
     * Owning screen; supplies the logic and the cancel request id.
     */
    final OrderDetailActivity activity;
    /**
     * The order shown when the dialog opened.
     */
    private final OrderInfo order;

    CancelOrderListener(OrderDetailActivity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // With no order there is nothing to cancel, so confirming does nothing.
        if (order != null) {
            // 显示取消订单进度对话框
            activity.showDialogOfType(24582, "取消订单中...", false);
            // The reply is matched with cancelRequestId in handleMessage.
            activity.orderLogic.cancelOrder(activity.cancelRequestId, GlobalEnums.OrderTabType.SHOP_ALL, order.getOrderSubNo());
        }
    }
}
