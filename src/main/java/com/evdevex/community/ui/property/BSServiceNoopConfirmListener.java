/*
 * Dialog callback for BSServiceActivity with empty confirm and cancel handlers, so neither button
 * triggers any further action through this listener.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 商铺服务 提示框， 无点击事件
 */
class BSServiceNoopConfirmListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceNoopConfirmListener(BSServiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm(int which, Object data) {}

    @Override
    public void onCancel(int which) {}
}
