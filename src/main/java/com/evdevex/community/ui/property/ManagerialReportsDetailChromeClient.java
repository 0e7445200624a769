/*
 * Logs each page-load progress value of the management report WebView under
 * ManagerialReportsDetailActivity's TAG. No view is updated from here.
 */
package com.evdevex.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * 管理报告详情  webview设置
 */
class ManagerialReportsDetailChromeClient extends WebChromeClient {

    final ManagerialReportsDetailActivity activity;

    ManagerialReportsDetailChromeClient(ManagerialReportsDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLogger.info(activity.TAG, "onProgressChanged & progress = "  + newProgress);
    }
}
