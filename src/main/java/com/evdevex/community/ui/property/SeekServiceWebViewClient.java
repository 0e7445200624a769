/*
 * Web view client for the seek-service detail page. It keeps tapped links from navigating, only
 * logging their URL, and replaces a failed load with a bundled error page. Page start defers to
 * the default behaviour, and page finish runs no code.
 */
package com.evdevex.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

class SeekServiceWebViewClient extends WebViewClient {

    final SeekServiceDetailActivity activity;

    SeekServiceWebViewClient(SeekServiceDetailActivity activitiy)
    {
        this.activity = activitiy;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        AppLogger.i("SeekServiceDetailActivity", "shouldOverrideUrlLoading & url = " + url);
        // Returning true tells the WebView the app has handled the URL, so a tapped link is only
        // logged and is never loaded in this view.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        AppLogger.e("SeekServiceDetailActivity", "onReceivedError");
        // On a load error the view shows the error page from the app's assets instead of the
        // WebView's own error screen.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
