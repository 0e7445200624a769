package com.evdevex.community.ui.property;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

/**
 * Web view client for the tax and finance service detail page. Tapped links are logged and not
 * navigated to, and a failed load is replaced with a bundled error page. Page start uses the
 * default behaviour, and page finish runs no code.
 */
class TaxFinanceServiceWebViewClient extends WebViewClient {

    final TaxFinanceServiceDetailActivity activity;

    TaxFinanceServiceWebViewClient(TaxFinanceServiceDetailActivity activitiy)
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
        AppLogger.i("TaxFinanceServiceDetailActivity", "shouldOverrideUrlLoading & url = " + url);
        // Returning true marks the URL as handled by the app, so the WebView never follows a
        // tapped link here; it is only logged.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        AppLogger.e("TaxFinanceServiceDetailActivity", "onReceivedError");
        // Any load error swaps the content for the error page from the app's assets.
        view.loadUrl("file:///android_asset/webview/error.html");
    }
}
