/*
 * Web view callbacks for the honey rule page. Navigation requests from the page are logged and
 * blocked. A load error swaps in a bundled error page. Page start defers to the base class and
 * page finish does nothing.
 */
package com.evdevex.community.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 蜂蜜规则WebViewClient
 *
 */
class HoneyRuleWebViewClient extends WebViewClient {

    final HoneyRuleActivity activity;

    HoneyRuleWebViewClient(HoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.info("HoneyRuleActivity", "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells the web view the app handled the URL. Nothing else is done with it,
        // so links in the rule page do not navigate.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.error("HoneyRuleActivity", "onReceivedError");
        // This load comes from the app, not the page, so the block above does not apply to it.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
