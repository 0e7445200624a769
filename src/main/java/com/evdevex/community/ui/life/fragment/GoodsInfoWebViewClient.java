/*
 * Handles navigation and load errors for the goods detail WebView: it logs and blocks link
 * navigation, and replaces a failed page with an error page bundled in the app's assets.
 */
package com.evdevex.community.ui.life.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

// WebViewClient
class GoodsInfoWebViewClient extends WebViewClient {

	final OnlineGoodsInfoFragment fragment;

	GoodsInfoWebViewClient(OnlineGoodsInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLogger.i("OnlineGoodsInfoFragment", "shouldOverrideUrlLoading & url = " + url);
		// Returning true tells the WebView the app has handled the URL, so links tapped inside the
		// goods HTML never load; the URL is only logged.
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
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		AppLogger.e("OnlineGoodsInfoFragment", "onReceivedError");
		// On a load error the view loads the asset error page in place of the failed content.
		view.loadUrl("file:///android_asset/webview/error.html");
	}

}
