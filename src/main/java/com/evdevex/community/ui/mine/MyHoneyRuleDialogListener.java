/*
 * Confirming the dialog opens BrowseWebActivity on a fixed rules page; cancelling does nothing.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;

import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.common.BrowseWebActivity;

class MyHoneyRuleDialogListener implements DialogCallback {

    final MyHoneyActivity activity;

    MyHoneyRuleDialogListener(MyHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        // A fresh Bundle and WebInfo are built on each confirm, so nothing is shared between
        // openings.
        Bundle bundle = new Bundle();

        WebInfo webInfo = new WebInfo();
        // Title and page address are fixed here and are not taken from the dialog's extra
        // argument.
        webInfo.setTitle("蜂蜜规则");
        webInfo.setUrl("http://community.example/bjsm/getHoneyRule.html");

        bundle.putSerializable("extra_browse_web_info", webInfo);

        activity.openActivityWithBundle(BrowseWebActivity.class, bundle);
    }

    @Override
    public void onCancel(int requestCode) {
    }

}
