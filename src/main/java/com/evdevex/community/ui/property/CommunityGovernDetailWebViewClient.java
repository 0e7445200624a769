/*
 * WebView client for the governance detail page. It logs and blocks every link navigation, leaves
 * page start at the default behaviour, ignores page finish, and replaces the page with a bundled
 * error page when loading fails.
 */
package com.evdevex.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 基层社区治理详情WebView
 */
class CommunityGovernDetailWebViewClient extends WebViewClient {

    final CommunityGoverrnDetailActivity activity;

    CommunityGovernDetailWebViewClient(CommunityGoverrnDetailActivity act) {
        this.activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.info(activity.TAG, "shouldOverrideUrlLoading & url = " + url);
        // Returning true means the WebView itself does not load the tapped URL. Since nothing else
        // is done with it, the link is only logged.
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
        // The failing page is swapped for a local error page from the app's assets.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
