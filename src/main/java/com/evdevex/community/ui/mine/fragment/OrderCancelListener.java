package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 取消订单对话框回调监听
 *
 */
class OrderCancelListener implements DialogCallback {

    final OrderListFragment fragment;
    /**
     * The order row the dialog was opened for.
     */
    private final OrderInfo order;

    /**
     * order may be null; confirming then sends nothing.
     */
    OrderCancelListener(OrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        if (order != null) {
            // A failure comes back under logisticsRequestId, which is what the fragment's
            // 1610612793 case matches.
            fragment.showLoadingDialog(24582, "取消订单中...", false);
            // The returned id goes to pendingRequestId; the first argument only labels the reply.
            fragment.pendingRequestId = fragment.orderLogic.cancelOrder(fragment.logisticsRequestId,
                    fragment.tabType, order.getOrderSubNo());
        }
    }
}
