/*
 * Shows a protocol page in a WebView from a WebInfo passed under extra_browse_protocol_url, with a
 * header title, back button and progress bar. onCreate inflates the layout, createTempPhotoUri
 * binds the views and attaches ProtocolChromeClient and ProtocolWebViewClient, then
 * showTokenExpiredDialog sets the title and loads the URL, which depends on the views already
 * being bound.
 */
package com.evdevex.community.ui.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 协议浏览
 */

public class BrowseProtocolActivity extends BasicActivity {

    // ------------------------------ 变量 BEGIN ------------------------------

    private WebView webView;
    private TextView titleView;
    
    /**
     * Package-private so ProtocolChromeClient can update and hide it.
     */
    ProgressBar progressBar;

    // ------------------------------ 变量 END ------------------------------

    // ------------------------------ 重构方法 BEGIN ------------------------------

    @Override
    protected boolean shouldAutoLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_protocol);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null only if onCreate ended before the views were bound.
        if (webView != null) {
            webView.destroy();
        }
    }

    // ------------------------------ 重构方法 END ------------------------------

    // ------------------------------ 必须重写方法 BEGIN ------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    // ------------------------------ 必须重写方法 END ------------------------------

    // ------------------------------ 重要流程方法 BEGIN ------------------------------

    private void createTempPhotoUri() {
        titleView = (TextView) getView(R.id.header_title);
        webView = (WebView) getView(R.id.webView_content);
        progressBar = (ProgressBar) getView(R.id.browserProgressBar);

        getView(R.id.back).setOnClickListener(this);

        // Only JavaScript is turned on; cache, zoom and viewport keep WebView defaults, and with
        // no onKeyDown override Back closes the screen whatever the page history.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new ProtocolChromeClient(
                BrowseProtocolActivity.this));
        webView.setWebViewClient(new ProtocolWebViewClient(
                BrowseProtocolActivity.this));
    }

    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle loads nothing and shows no toast; a bundle without a WebInfo under that
        // key shows a toast and finishes.
        if (bundle != null) {
            WebInfo info = (WebInfo) bundle
                    .getSerializable("extra_browse_protocol_url");
            if (info != null) {
                AppLogger.d("BrowseProtocolActivity", "Url = " + info.getUrl());
                titleView.setText(info.getTitle());
                webView.loadUrl(info.getUrl());
            } else {
                showToast("数据异常!");
                finish();
            }
        }
    }
    // ------------------------------ 重要流程方法 END ------------------------------

}
