/*
 * Keeps BrowseMapActivity's navigation inside its WebView and replaces failed loads with a bundled
 * error page.
 */
package com.evdevex.community.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 地图WebViewClient
 */
class MapWebViewClient extends WebViewClient {
    final BrowseMapActivity activity;

    MapWebViewClient(BrowseMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Any reported load error swaps the view to the local error.html asset rather than the
     * WebView's default error screen.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.e("BrowseMapActivity", "onReceivedError");
        String errorPath = "file:///android_asset/webview/error.html";
        view.loadUrl(errorPath);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.i("BrowseMapActivity",
                "shouldOverrideUrlLoading & url = " + url);
        view.loadUrl(url);
        return true;
    }
}
