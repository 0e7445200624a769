/*
 * Handles navigation for BrowseProtocolActivity's WebView: links with a mailto:, geo: or tel:
 * prefix go to other apps, everything else stays in the view, and load errors show a bundled error
 * page.
 */
package com.evdevex.community.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * 协议WebViewClient
 */
class ProtocolWebViewClient extends WebViewClient {
    final BrowseProtocolActivity activity;

    ProtocolWebViewClient(BrowseProtocolActivity activity) {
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
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The error.html asset replaces the failing page in the same view.
        AppLogger.e("BrowseProtocolActivity", "onReceivedError");
        String errorPath = "file:///android_asset/webview/error.html";
        view.loadUrl(errorPath);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.i("BrowseProtocolActivity",
                "shouldOverrideUrlLoading & url = " + url);
        // The prefix match is case-sensitive, so MAILTO: is loaded in the view instead; matched
        // links go to the system as an ACTION_VIEW intent, and returning true in both branches
        // stops the WebView from also handling the link.
        if (url.startsWith("mailto:") || url.startsWith("geo:")
                || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
