/*
 * Mirrors the web page's load progress into the activity's progress bar.
 */
package com.evdevex.community.ui.life;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

class HtgDetailWebChromeClient extends WebChromeClient
{
	final HtgDetailActivity activity;

	HtgDetailWebChromeClient(HtgDetailActivity htgdetailactivity)
	{
		super();
		activity = htgdetailactivity;
	}

	@Override
	public void onProgressChanged(WebView webview, int i)
	{
		AppLogger.i("HtgDetailActivity", (new StringBuilder()).append("onProgressChanged & progress = ").append(i).toString());
		// At 100 the bar is hidden rather than filled. Values from 0 to 99 set its progress, and
		// anything outside 0 to 100 is only logged.
		if (i == 100)
			activity.progressBar.setVisibility(View.GONE);
		else
		if (i >= 0 && i < 100)
			activity.progressBar.setProgress(i);
		super.onProgressChanged(webview, i);
	}
}
