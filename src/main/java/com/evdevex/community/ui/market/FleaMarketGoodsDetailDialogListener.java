/*
 * Confirming the dialog that uses this callback makes the goods detail activity call the seller,
 * and cancelling does nothing.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class FleaMarketGoodsDetailDialogListener implements DialogCallback {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailDialogListener(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int type, Object obj) {
        activity.callSeller();
    }

    @Override
    public void onCancel(int type) {

    }
}
