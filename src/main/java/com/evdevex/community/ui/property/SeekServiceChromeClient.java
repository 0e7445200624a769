/*
 * Chrome client for the seek-service detail web view. It only writes each loading progress value
 * to the log under the SeekServiceDetailActivity tag and changes no page state.
 */
package com.evdevex.community.ui.property;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.albeza.platform.logging.AppLogger;

class SeekServiceChromeClient extends WebChromeClient {

    final SeekServiceDetailActivity activity;

    SeekServiceChromeClient(SeekServiceDetailActivity activitiy)
    {
        this.activity = activitiy;
    }

    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        AppLogger.i("SeekServiceDetailActivity", "onProgressChanged & progress = " + progress);
    }
}
