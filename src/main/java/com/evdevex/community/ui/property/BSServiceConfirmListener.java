/*
 * Dialog callback for BSServiceActivity: confirming calls the activity's callProperty, and
 * cancelling does nothing. The held activity reference is how the callback reaches that method.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 商铺服务 普通业主提示框 打电话
 */
class BSServiceConfirmListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceConfirmListener(BSServiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm(int which, Object data) {
        activity.callProperty();
    }

    @Override
    public void onCancel(int which) {}
}
