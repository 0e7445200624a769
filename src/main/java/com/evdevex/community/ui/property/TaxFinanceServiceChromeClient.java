package com.evdevex.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

/**
 * Chrome client for the tax and finance service detail web view. It only logs each loading
 * progress value under the TaxFinanceServiceDetailActivity tag and changes nothing else.
 */
class TaxFinanceServiceChromeClient extends WebChromeClient {

    final TaxFinanceServiceDetailActivity activity;

    TaxFinanceServiceChromeClient(TaxFinanceServiceDetailActivity activitiy)
    {
        this.activity = activitiy;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        AppLogger.i("TaxFinanceServiceDetailActivity", "onProgressChanged & progress = " + progress);
    }
}
