/*
 * Logs the honey rule page's load progress. Unlike the exchange screen's client, it drives no
 * progress bar and does not call the base method.
 */
package com.evdevex.community.ui.mine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * 蜂蜜规则WebChromeClient
 *
 */
class HoneyRuleWebChromeClient extends WebChromeClient {

    final HoneyRuleActivity activity;

    HoneyRuleWebChromeClient(HoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLogger.info("HoneyRuleActivity", "onProgressChanged & progress = " + newProgress);
    }
}
