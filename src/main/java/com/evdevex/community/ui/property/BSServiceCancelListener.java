/*
 * Dialog callback for BSServiceActivity in which both confirm and cancel are empty, so neither
 * button starts any action from here.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 商铺服务 提示框， 无点击事件
 */
class BSServiceCancelListener implements DialogCallback {

    final BSServiceActivity activity;

    BSServiceCancelListener(BSServiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onConfirm(int which, Object data) {}

    @Override
    public void onCancel(int which) {}
}
