/*
 * Drives the exchange or share screen's progress bar from the web page's load progress, logging
 * each update.
 */
package com.evdevex.community.ui.mine;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * 代金券兑换/分享WebChromeClient
 *
 */
class ChitExchangeWebChromeClient extends WebChromeClient {

    final ChitExchangeOrShareActivity activity;

    ChitExchangeWebChromeClient(ChitExchangeOrShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLogger.info("ChitExchangeOrShareActivity", "onProgressChanged & progress = " + newProgress);
        // At 100 the bar is hidden rather than filled. Values 0 to 99 set the bar, and any value
        // outside 0 to 100 leaves it as it is.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else if (newProgress >= 0 && newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        }
        // The base handler still runs after the bar has been updated.
        super.onProgressChanged(view, newProgress);
    }
}
