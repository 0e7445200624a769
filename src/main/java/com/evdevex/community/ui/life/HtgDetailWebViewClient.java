/*
 * Web view client for the detail page. It logs URL loads and errors, and replaces a page that
 * fails to load with an error page bundled in the app's assets.
 */
package com.evdevex.community.ui.life;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

class HtgDetailWebViewClient extends WebViewClient
{
	final HtgDetailActivity activity;

	HtgDetailWebViewClient(HtgDetailActivity htgdetailactivity)
	{
		super();
		activity = htgdetailactivity;
	}

	/**
	 * Page completion does nothing here; hiding the progress bar is handled by the chrome client
	 * at 100.
	 */
	@Override
	public void onPageFinished(WebView webview, String s)
	{
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
	}

	@Override
	public void onReceivedError(WebView webview, int i, String s, String s1)
	{
		AppLogger.e("HtgDetailActivity", "onReceivedError");
		// Show the bundled error page instead of the failed one
		webview.loadUrl("file:///android_asset/webview/error.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		AppLogger.i("HtgDetailActivity", (new StringBuilder()).append("shouldOverrideUrlLoading & url = ").append(s).toString());
		// Returning the default WebViewClient result lets the web view load the link itself
		// instead of handing it to another app.
		return super.shouldOverrideUrlLoading(webview, s);
	}
}
