/*
 * Confirm dialog on the store detail page: confirming calls dialPhone; cancel does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class StoreDetailConfirmListener implements DialogCallback {
    StoreDetailActivity activity;
    StoreDetailConfirmListener(StoreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.dialPhone();
    }
}
