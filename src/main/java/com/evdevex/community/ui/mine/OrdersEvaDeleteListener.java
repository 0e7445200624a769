/*
 * On confirmation, removes the image at the position fixed when the listener was built from the
 * activity's current goods evaluation.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class OrdersEvaDeleteListener implements DialogCallback {

    final OrdersEvaInfoActivity activity;

    private final int position;

    OrdersEvaDeleteListener(OrdersEvaInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        // currentGoodsEva is read when confirm is pressed, not at construction.
        activity.removeImage(activity.currentGoodsEva, position);
    }

    @Override
    public void onCancel(int requestCode) {
    }

}
