/*
 * Handles navigation for MediaIntroActivity's WebView. On a load error the page is replaced with a
 * bundled error page from the app assets. Links with the mailto:, geo: or tel: scheme are handed
 * to another app through an ACTION_VIEW intent instead of being loaded in the view, and all other
 * URLs get the default handling.
 */
package com.evdevex.community.ui.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albeza.platform.logging.AppLogger;

class MediaIntroWebViewClient extends WebViewClient {

	final MediaIntroActivity activity;

	MediaIntroWebViewClient(MediaIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		AppLogger.error(activity.TAG, "onReceivedError");
		view.loadUrl("file:///android_asset/webview/error.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLogger.info(activity.TAG, "shouldOverrideUrlLoading & url = " + url);
		if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("tel:")) {
			// Uri.parse keeps the full link, so the receiving app gets the address, coordinates or
			// number unchanged.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			// Returning true tells the WebView the URL was handled, so it does not try to load
			// that scheme itself.
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
