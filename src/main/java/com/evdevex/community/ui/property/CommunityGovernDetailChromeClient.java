/*
 * Logs each page-load progress value of the governance detail WebView under
 * CommunityGoverrnDetailActivity's TAG. Nothing else reacts to progress here.
 */
package com.evdevex.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * 基层社区详情  webview设置
 */
class CommunityGovernDetailChromeClient extends WebChromeClient {

    final CommunityGoverrnDetailActivity activity;

    CommunityGovernDetailChromeClient(CommunityGoverrnDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLogger.info(activity.TAG, "onProgressChanged & progress = "  + newProgress);
    }
}
