/*
 * Browses a general web page from a WebInfo in the intent, reusing the activity_browse_map layout.
 * onCreate inflates it, createTempPhotoUri binds the views and wires WebChromeHandler,
 * WebPageClient and a WebJsBridge exposed to page script, then showTokenExpiredDialog adjusts and
 * loads the URL. Load errors swap in a local error page, either through WebPageClient or a
 * 268435492 message in handleMessage, and onKeyDown steps back over that page so Back skips it.
 */
package com.evdevex.community.ui.common;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 网页浏览
 */

public class BrowseWebActivity extends BasicActivity {

    // ------------------------------ 变量 BEGIN ------------------------------

    private WebView webView;
    private TextView titleView;
    
    /**
     * Package-private so WebChromeHandler can update and hide it.
     */
    ProgressBar progressBar;
    /**
     * 没有以 http://开头的链接是否需要 自动加上前缀
     */
    private boolean autoPrefixHttp = true;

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
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // A 268435492 message replaces the current page with the bundled error page, the same
        // asset onKeyDown checks for.
        super.handleMessage(msg);
        switch (msg.what) {
            case 268435492: {
                String errorPath = "file:///android_asset/webview/error.html";
                webView.loadUrl(errorPath);
                break;
            }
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
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Built-in zoom controls are off here, unlike BrowseMapActivity.
        settings.setBuiltInZoomControls(false);
        // The bridge is reachable from page JavaScript as the global object AndroidJsObj.
        webView.addJavascriptInterface(new WebJsBridge(BrowseWebActivity.this), "AndroidJsObj");

        webView.setWebChromeClient(new WebChromeHandler(BrowseWebActivity.this));
        webView.setWebViewClient(new WebPageClient(BrowseWebActivity.this));

        getView(R.id.back).setOnClickListener(this);
    }

    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            WebInfo info = (WebInfo) bundle
                    .getSerializable("extra_browse_web_info");
            if (info != null) {
                String url = info.getUrl();
                if (autoPrefixHttp && !StringUtils.isNEmpty(url) && !URLUtil.isNetworkUrl(url)) {
                    url = "http://" + url;
                }

                AppLogger.d("BrowseWebActivity", "Url = " + url);
                titleView.setText(info.getTitle());
                webView.loadUrl(url);
            } else {
                showToast("数据异常!");
                finish();
            }
        }
    }
    // ------------------------------ 重要流程方法 END ------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back with history the default is a single goBack. The exception is when the current
        // entry is the error asset: with more than two entries it jumps back two, past the error
        // page and the entry before it; with exactly two it falls to the default handling,
        // normally closing the screen. For example, history [A, B, error] with error current moves
        // to A, while [A, error] closes the screen instead of returning to A.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            boolean skipToNextPage = false;

            WebBackForwardList forwardList = webView.copyBackForwardList();
            if (forwardList != null) {
            	if (forwardList.getSize() >= 2) {
            		AppLogger.d("BrowseWebActivity", "[onKeyDown]-HistorySize = " + forwardList.getSize());
            		WebHistoryItem item = forwardList.getCurrentItem();
            		if (item != null) {
            			String url = item.getUrl();
            			if ("file:///android_asset/webview/error.html".equals(url)) {
            				if (forwardList.getSize() > 2) {
            					AppLogger.w("BrowseWebActivity", "[onKeyDown]-3");
            					webView.goBackOrForward(-2);
            					skipToNextPage = true;
            				} else {
            					AppLogger.w("BrowseWebActivity", "[onKeyDown]-4");
            					return super.onKeyDown(keyCode, event);
            				}
            			}
            		}
            	}
            }


            // skipToNextPage is true only after the two-step jump, so the plain goBack must not
            // run on top of it.
            if (!skipToNextPage) {
                AppLogger.w("BrowseWebActivity", "[onKeyDown]-2");
                webView.goBack();
            }
            return true;
        } else {
            AppLogger.w("BrowseWebActivity", "[onKeyDown]-1");
            return super.onKeyDown(keyCode, event);
        }
    }
}
