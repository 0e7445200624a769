/*
 * Carries out receipt confirmation when the user confirms ShopOrderListFragment's dialog. It shows
 * a loading dialog, calls confirmReceipt through orderLogic with receiveInvoker and keeps the
 * returned request id; declining does nothing.
 */
package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 确认收货对话框回调监听
 *
 */
class ReceiveOrderConfirmListener implements DialogCallback {

    final ShopOrderListFragment fragment;
    /**
     * The order row the dialog was opened for.
     */
    private final OrderInfo order;

    ReceiveOrderConfirmListener(ShopOrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        if (order != null) {
            // Dismissing the 24587 dialog cancels pendingRequestId in the fragment's onCancel.
            fragment.showLoadingDialog(24587, "确认收货中...", false);
            // Unlike the cancel, this sends the full order number, not the sub-order number, along
            // with the user id. The returned id overwrites any earlier pendingRequestId.
            fragment.pendingRequestId = fragment.orderLogic.confirmReceipt(fragment.receiveInvoker,
                    fragment.orderTabType, fragment.getUserId(), order.getOrderNo());
        }
    }
}
