/*
 * Dialog callback for BSServiceActivity: confirming runs the activity's openBindActivity, and
 * cancelling does nothing. The callback holds the activity only to make that call.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 商铺服务，提示框 ， 点击事件
 */
class BSServiceSubmitListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceSubmitListener(BSServiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm(int which, Object data) {
        activity.openBindActivity();
    }

    @Override
    public void onCancel(int which) {}
}
