/*
 * Shows the honey rules page in a WebView under a fixed title, with zoom, JavaScript,
 * script-opened windows and a wide viewport enabled. The WebView's chrome and page events go to
 * two client objects that are each given this activity. The title-bar back button closes the page.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

public class HoneyRuleActivity extends BasicActivity {

    /** 顶部标题栏Title */
    private TextView titleView;
    /** 蜂蜜规则网页 */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honey_rule);
        initViews();
        initData();
    }

    private void initData() {
    }

    private void initViews() {
        titleView = (TextView) getView(R.id.tv_page_title);
        titleView.setText("蜂蜜规则");
        webView = ((WebView) getView(R.id.wv_rule_view));


        WebSettings webSettings = webView.getSettings();
        //设定支持缩放
        webSettings.setSupportZoom(true);
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置支持使用JS新打开的窗口,如：window.open
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置显示内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN asks the WebView to lay content out in one column that fits the view
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Both clients receive this activity, so page and chrome events can reach it.
        webView.setWebChromeClient(new HoneyRuleWebChromeClient(this));
        webView.setWebViewClient(new HoneyRuleWebViewClient(this));

        getView(R.id.btn_left).setOnClickListener(this);

    }

    /**
     * 页面点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_left: {
                finish(); // 返回按钮
                break;
            }
        }
    }

}
