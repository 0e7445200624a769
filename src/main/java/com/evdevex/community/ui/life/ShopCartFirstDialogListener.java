/*
 * First shop-cart dialog: confirming removes invalid goods and goes on to checkout; cancel leaves
 * the cart unchanged.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ShopCartFirstDialogListener implements DialogCallback {
    ShopCartActivity2 activity;
    ShopCartFirstDialogListener(ShopCartActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.removeInvalidGoodsAndCheckout();
    }
}
