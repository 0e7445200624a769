package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 取消团购订单对话框回调监听
 *
 */
class HtgOrderCancelDialogListener implements DialogCallback {

    final HtgOrderListFragment fragment;
    /**
     * The order row the dialog was opened for.
     */
    private final OrderInfo order;

    /**
     * order may be null; confirming then sends nothing.
     */
    HtgOrderCancelDialogListener(HtgOrderListFragment fragment, OrderInfo order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        if (order != null) {
            // Dismissing the 24582 dialog cancels cancelRequestId in the fragment's onCancel; a
            // failure comes back under invokerToken.
            fragment.showLoadingDialog(24582, "取消订单中...", false);
            // The id returned by cancelOrder must be kept here, or dismissing the dialog would
            // have no request to stop.
            fragment.cancelRequestId = fragment.orderLogic.cancelOrder(fragment.invokerToken,
                    fragment.tabType, order.getOrderSubNo());
        }
    }
}
