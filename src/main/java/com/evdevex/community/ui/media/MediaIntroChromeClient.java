/*
 * Drives MediaIntroActivity's progress bar from the WebView's load progress and logs each value.
 * Values from 0 to 99 set the bar, and 100 hides it.
 */
package com.evdevex.community.ui.media;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

class MediaIntroChromeClient extends WebChromeClient {

	final MediaIntroActivity activity;

	MediaIntroChromeClient(MediaIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		AppLogger.info(activity.TAG, "onProgressChanged & progress = " + newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else if (newProgress >= 0 && newProgress < 100) {
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
