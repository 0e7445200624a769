/*
 * Gives page JavaScript in the voucher exchange or share web view a share method. The page passes
 * one string with fields joined by double underscores. When it splits into at least four fields,
 * the array goes to the screen's shareContent. Otherwise a toast reports bad share data.
 */
package com.evdevex.community.ui.mine;

import android.webkit.JavascriptInterface;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.ui.common.jsbridge.WebJsBridge;

/**
 * WebView中JavaScript与本地事件交互实现类
 *
 */
class ChitExchangeShareInterface extends WebJsBridge {

    final ChitExchangeOrShareActivity activity;

    ChitExchangeShareInterface(ChitExchangeOrShareActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    @Override
    public void share(String data) {
        String[] datas = null;
        // When isNEmpty is true, the toast is followed by closing the screen; data that splits
        // into too few fields only shows the toast and the screen stays open.
        if (!StringUtils.isNEmpty(data)) {
            try {
                datas = data.split("__");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example a__b__c__d gives four fields and is shared, while a__b gives two and is
            // rejected.
            if (CollectionUtils.isNotEmpty(datas) && datas.length >= 4) {
                activity.shareContent(datas);
            } else {
                activity.showToast("分享信息异常");
            }
        } else {
            activity.showToast("分享信息异常");
            activity.finish();
        }
    }
}
