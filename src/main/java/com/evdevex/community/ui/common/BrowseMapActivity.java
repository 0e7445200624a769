/*
 * Displays a web page whose title and URL come from a WebInfo in the launching intent, inside a
 * WebView with a header title, back button and progress bar. onCreate inflates the layout, then
 * createTempPhotoUri binds the views and attaches MapChromeClient for progress and
 * MapWebViewClient for navigation and errors, and finally showTokenExpiredDialog reads the WebInfo
 * and loads its URL. That order is required because the last step writes to titleView and webView,
 * which stay null until the views are bound.
 */
package com.evdevex.community.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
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
 * 地图浏览
 */

public class BrowseMapActivity extends BasicActivity {

    // ------------------------------ 变量 BEGIN ------------------------------

    private WebView webView;
    private TextView titleView;
    
    /**
     * Left package-private so MapChromeClient can set its progress and hide it.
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
        setContentView(R.layout.activity_browse_map);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView stays null if onCreate stopped before createTempPhotoUri, so the guard avoids a
        // NullPointerException; destroying it releases the WebView along with the activity.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is no earlier page does the
        // default handling run, which normally finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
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

    @SuppressLint("NewApi")
    private void createTempPhotoUri() {
        titleView = (TextView) getView(R.id.header_title);
        webView = (WebView) getView(R.id.webView_content);
        progressBar = (ProgressBar) getView(R.id.browserProgressBar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE ignores the cache, so every page is fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Zoom support, the wide viewport and the built-in zoom controls together let the user
        // scale the page.
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new MapChromeClient(BrowseMapActivity.this));
        webView.setWebViewClient(new MapWebViewClient(BrowseMapActivity.this));

        getView(R.id.back).setOnClickListener(this);
    }

    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all nothing is loaded and the screen stays blank; extras lacking a
        // WebInfo under extra_browse_web_info lead to a toast and finish().
        if (bundle != null) {
            WebInfo info = (WebInfo) bundle
                    .getSerializable("extra_browse_web_info");
            if (info != null) {
                AppLogger.d("BrowseMapActivity", "Url = " + info.getUrl());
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
