/*
 * Web view callbacks for the voucher exchange or share page. URL loads are logged and left to
 * default handling. Page start defers to the base class and page finish does nothing. A load error
 * replaces the page with a bundled error page.
 */
package com.evdevex.community.ui.mine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 代金券兑换/分享WebViewClient
 *
 */
class ChitExchangeWebViewClient extends WebViewClient {

    final ChitExchangeOrShareActivity activity;

    ChitExchangeWebViewClient(ChitExchangeOrShareActivity activity) {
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
        AppLogger.info("ChitExchangeOrShareActivity", "shouldOverrideUrlLoading & url = " + url);
        // The base result is false, so the web view goes on to load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.error("ChitExchangeOrShareActivity", "onReceivedError");
        // The replacement is a local asset, so it can still show when the network is what failed.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
