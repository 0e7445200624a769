/*
 * Loads a web page named by an intent extra into a WebView and lets that page start a share.
 * JavaScript in the page reaches MyShareInterface under the name AndroidJS. It first stores four
 * strings with setShareIntemt and then calls returnShareInfo, which hands them to shareContent to
 * build and send a ShareInfo. MyWebChromeClient drives the progress bar, and MyWebViewClient keeps
 * link navigation inside the same view.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.ShareBusinessType;
import com.evdevex.community.logic.model.ShareInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.ShareUtils;

import cn.albeza.platform.logging.StringUtils;

public class ChitExchangeOrShareActivity extends BasicActivity {

    private WebView webView;

    ProgressBar progressBar;

    /**
     * Expects four strings in order: title, text, title URL, and a URL used as both link and site
     * URL. The share is tagged as CHIT.
     */
    void shareContent(String[] entity) {
        ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(this);
        shareInfo.setTitle(entity[0]);
        shareInfo.setText(entity[1]);
        shareInfo.setTitleUrl(entity[2]);
        shareInfo.setUrl(entity[3]);
        shareInfo.setSiteUrl(entity[3]);
        shareInfo.setBusinessType(ShareBusinessType.CHIT);
        ShareUtils.sendShareInfo(this, shareInfo);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_share_activity);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    private void createTempPhotoUri() {
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        progressBar = (ProgressBar) getView(R.id.browse_progressbar);
        webView = (WebView) getView(R.id.activity_notice_info_web);
        // JavaScript must be enabled for the AndroidJS bridge to be callable. LOAD_NO_CACHE makes
        // each load come from the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.addJavascriptInterface(new MyShareInterface(), "AndroidJS");
        getView(R.id.btn_back).setOnClickListener( this);
    }
    /**
     * Loads the URL from extra_browse_protocol_url. An empty URL shows a toast and closes the
     * screen; if the extra is missing altogether, the page stays blank and the screen stays open.
     */
    @SuppressWarnings("deprecation")
    private void showTokenExpiredDialog() {
        if (getIntent() != null && getIntent().hasExtra("extra_browse_protocol_url")) {
            String extUrl = getIntent().getStringExtra("extra_browse_protocol_url");
            if (StringUtils.isNotEmpty(extUrl)) {
                webView.loadUrl(extUrl);
            } else {
                showToast("信息异常");
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again and sets its position, so a new
            // load after a finished one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links in this WebView instead
            // of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any load error only shows a toast; the screen stays open.
            showToast("信息异常3");
        }
    }

    /**
     * The page must call setShareIntemt before returnShareInfo, because returnShareInfo reads the
     * array that setShareIntemt stores.
     */
    class MyShareInterface {

        private String[] entity;
        @JavascriptInterface
        public void setShareIntemt(String index1,String index2,String index3,String index4){
             String[] entity = new String[]{index1,index2,index3,index4};
             this.entity = entity;
        }

        @JavascriptInterface
        public void returnShareInfo() {
            if (entity.length == 4)
                shareContent(entity);
        }
    }

}
