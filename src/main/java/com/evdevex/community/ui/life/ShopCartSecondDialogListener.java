/*
 * Second shop-cart dialog: confirming deletes the items selected in the cart; cancel does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ShopCartSecondDialogListener implements DialogCallback {
    ShopCartActivity2 activity;
    ShopCartSecondDialogListener(ShopCartActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.deleteSelectedItems();
    }
}
