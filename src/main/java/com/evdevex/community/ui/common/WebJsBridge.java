/*
 * Subclasses the jsbridge WebJsBridge for BrowseWebActivity, which registers it as AndroidJsObj;
 * its loadHtmlContent override, callable from page script through @JavascriptInterface, has an
 * empty body.
 */
package com.evdevex.community.ui.common;

import android.webkit.JavascriptInterface;

/**
 * Android 与 JS 交互接口
 */
class WebJsBridge extends com.evdevex.community.ui.common.jsbridge.WebJsBridge {

    final BrowseWebActivity activity;

    WebJsBridge(BrowseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void loadHtmlContent(String htmlText, String baseUrl) {
    }
}
