package com.evdevex.community.ui.common;

import android.webkit.JavascriptInterface;

import com.evdevex.community.ui.common.jsbridge.BaseJsBridge;

/**
 * Android 与 JS 交互接口
 */
class WebJsBridge extends BaseJsBridge {

    final BrowseWebActivity activity;

    WebJsBridge(BrowseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void loadHtmlContent(String htmlText, String baseUrl) {
    }
}
