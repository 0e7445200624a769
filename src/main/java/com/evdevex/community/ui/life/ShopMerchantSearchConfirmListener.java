/*
 * Confirm dialog on the merchant search page: confirming calls callMerchant on the activity;
 * cancel does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ShopMerchantSearchConfirmListener implements DialogCallback {

    ShopMerchantSearchActivity activity;

    ShopMerchantSearchConfirmListener(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.callMerchant();
    }
}
