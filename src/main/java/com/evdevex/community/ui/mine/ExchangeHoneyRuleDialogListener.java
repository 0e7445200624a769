/*
 * Opens the honey rule page in the in-app browser screen when the rule dialog is confirmed; cancel
 * does nothing.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;

import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.common.BrowseWebActivity;

/**
 * 兑换蜂蜜界面规则对话框回调监听器
 *
 */
class ExchangeHoneyRuleDialogListener implements DialogCallback {

    final ExchangeHoneyActivity activity;

    ExchangeHoneyRuleDialogListener(ExchangeHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int dialogType) {
    }

    @Override
    public void onConfirm(int dialogType, Object target) {
        Bundle bundle = new Bundle();
        // A new WebInfo with a fixed title and rule address is built on every confirm.
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle("蜂蜜规则");
        webInfo.setUrl("http://app.community.example/bjsm/getHoneyRule.html");
        // The WebInfo goes in as a Serializable extra under this key; the browse screen has to
        // read it with the same key.
        bundle.putSerializable("extra_browse_web_info", webInfo);
        activity.openActivityWithBundle(BrowseWebActivity.class, bundle);
    }
}
