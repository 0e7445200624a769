/*
 * Handles the confirmation dialog for cancelling a pre-order. On confirm it shows a progress
 * dialog that cannot be dismissed and starts the cancel through the screen's life service. Cancel
 * does nothing.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 取消订单对话框回调监听
 *
 */
class HtgOrderCancelDialogListener implements DialogCallback {

    final HtgOrderDetailActivity activity;
    private final OrderInfo info;

    HtgOrderCancelDialogListener(HtgOrderDetailActivity activity, OrderInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCancel(int dialogType) {

    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        // The order info only decides whether to send; the sub number comes from the screen's
        // current order.
        if (info != null) {
            // 显示取消订单进度对话框
            activity.showDialogOfType(24582, "取消订单中...", false);
            // The timestamp tag identifies this request so its result can be matched to it; the
            // returned page tag is kept on the screen.
            activity.cancelInvoker = String.valueOf(System.currentTimeMillis());
            activity.pageTag = activity.lifeService.cancelOrder(activity.cancelInvoker, GlobalEnums.OrderTabType.SHOP_ALL, activity.order.getOrderSubNo());
        }
    }
}
