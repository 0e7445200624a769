/*
 * WebView client for the management report detail page. It logs and blocks every link navigation,
 * keeps the default page-start handling, ignores page finish, and loads a bundled error page when
 * a load fails.
 */
package com.evdevex.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 管理报告详情WebView
 */
class ManagerialReportsDetailWebViewClient extends WebViewClient {

    final ManagerialReportsDetailActivity activity;

    ManagerialReportsDetailWebViewClient(ManagerialReportsDetailActivity act) {
        this.activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.info(activity.TAG, "shouldOverrideUrlLoading & url = " + url);
        // Returning true stops the WebView from loading the tapped URL, and the URL is only
        // logged.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.error(activity.TAG, "onReceivedError");
        // The failed page is replaced by a local error page from the app's assets.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
