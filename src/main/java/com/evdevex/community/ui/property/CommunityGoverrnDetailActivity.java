/*
 * Shows one community government notice that arrives serialized in the launching Intent. onCreate
 * sets the layout, then createTempPhotoUri binds the header, title, image grid and WebView and
 * configures the WebView. Only after that does showTokenExpiredDialog fill those fields, because
 * it writes into the views the binding step assigns. If the info is absent or
 * CollectionUtils.isNotEmpty rejects it, a toast appears and the activity closes. The header back
 * button also closes it.
 */
package com.evdevex.community.ui.property;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.basic.view.FullGridView;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;

/**
 * 社区政务详情
 */
public class CommunityGoverrnDetailActivity extends BasicActivity {
    private TextView titleView;

    private FullGridView imageGrid;

    private WebView contentWebView;

    /**
     * Holds the activity itself. onCreate assigns it before showTokenExpiredDialog passes it to
     * the photo grid adapter, so it must be set first.
     */
    Context context;
    CommunityGovernmentInfo communityInfo;


    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        TextView textView = (TextView) getView(R.id.public_header_title);
        textView.setText("详情");
        titleView = (TextView) getView(R.id.activitydetail_text_title);
        imageGrid = (FullGridView) getView(R.id.activitydetail_grid_image);
        contentWebView = (WebView) getView(R.id.activitydetail_text_content);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setSupportZoom(true);// 可以缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode scale the page to the screen width, and SINGLE_COLUMN
        // reflows text into one column, so zoomable content needs no sideways scrolling.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置WebChromeClient
        contentWebView.setWebChromeClient(new CommunityGovernDetailChromeClient(this));

        // 设置WebViewClient
        contentWebView.setWebViewClient(new CommunityGovernDetailWebViewClient(this));
        // Routes the header back button to onClick below.
        getView(R.id.public_header_left_btn).setOnClickListener(this);

    }

    /**
     * 读取传入的政务信息并显示
     */
    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is read through the Intent rather than through the fetched bundle. The
            // bundle check only covers an Intent with no extras, which leaves communityInfo null
            // and leads to the else branch.
            communityInfo = (CommunityGovernmentInfo) getIntent().getSerializableExtra("extra_communitygovernment_info");
        }
        if (CollectionUtils.isNotEmpty(communityInfo)) {
            titleView.setText(communityInfo.getTitle());
            // The content is passed as a format argument to the company_act_detail string
            // resource, so that resource supplies the HTML around it. The base URL is null and the
            // text is declared UTF-8.
            String HtmlText = getString(R.string.company_act_detail, communityInfo.getContent());
            contentWebView.loadDataWithBaseURL(null, HtmlText, "text/html", "UTF-8", null);

            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, communityInfo.getImagelist());
            imageGrid.setAdapter(photoGridAdapter);
            // The callback is set on the adapter after it is attached to the grid, and it hands
            // photo actions to the listener built with this activity.
            photoGridAdapter.setCallback(new CommunityGovernDetailItemActionListener(this));
        } else {
            showToast("社区政务信息异常!");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the back button is checked here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_header_left_btn:
                // 返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_communitygoverndetail);
        createTempPhotoUri();
        showTokenExpiredDialog();

    }
}
