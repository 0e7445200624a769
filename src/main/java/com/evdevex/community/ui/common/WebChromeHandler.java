/*
 * Feeds BrowseWebActivity's page load progress into its progressBar and logs each update.
 */
package com.evdevex.community.ui.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * 进度条处理
 */
class WebChromeHandler extends WebChromeClient {
    final BrowseWebActivity activity;

    WebChromeHandler(BrowseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLogger.i("BrowseWebActivity",
                "onProgressChanged & progress = " + newProgress);

        // Progress 100 hides the bar; 0 to 99 set its level, so 30 shows 30, and out-of-range
        // values change nothing.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else if (newProgress >= 0 && newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }
}
