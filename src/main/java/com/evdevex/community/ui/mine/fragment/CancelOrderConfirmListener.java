/*
 * Carries out the cancel when the user confirms ShopOrderListFragment's cancel dialog. It shows a
 * loading dialog, starts the cancel through the fragment's orderLogic and keeps the returned
 * request id; declining does nothing.
 */
package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 取消订单对话框回调监听
 *
 */
class CancelOrderConfirmListener implements DialogCallback {

    final ShopOrderListFragment fragment;
    /**
     * The order row the dialog was opened for.
     */
    private final OrderInfo order;

    CancelOrderConfirmListener(ShopOrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        if (order != null) {
            // Dismissing the 24582 dialog cancels pendingRequestId in the fragment's onCancel.
            fragment.showLoadingDialog(24582, "取消订单中...", false);
            // The cancel goes by the sub-order number. The returned id is stored in
            // pendingRequestId, the same field the receive-confirm listener writes, so the later
            // request's id replaces the earlier one.
            fragment.pendingRequestId = fragment.orderLogic.cancelOrder(fragment.cancelInvoker,
                    fragment.orderTabType, order.getOrderSubNo());
        }
    }
}
