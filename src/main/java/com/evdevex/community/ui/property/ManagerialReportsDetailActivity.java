/*
 * Displays one managerial report that arrives serialized in the launching Intent: its title, time,
 * first image and HTML body. onCreate sets the layout, and createTempPhotoUri binds the views and
 * configures the WebView. showTokenExpiredDialog then reads the ManagerialReportsInfo and fills
 * the views. If the info is absent or CollectionUtils.isNotEmpty rejects it, a toast appears and
 * the activity finishes. The header back button also closes the page.
 */
package com.evdevex.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.ManagerialReportsInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * 管理报告详情
 */
public class ManagerialReportsDetailActivity extends BasicActivity {

    private TextView titleView;
    private ImageView imageView;
    private TextView timeView;

    private WebView contentWebView;

    /**
     * Stays null when the Intent has no extras, which sends showTokenExpiredDialog into its error
     * branch.
     */
    private ManagerialReportsInfo reportInfo;

    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        TextView textView = (TextView) getView(R.id.public_header_title);
        textView.setText("详情");
        titleView = (TextView) getView(R.id.manageredetail_title);
        imageView = (ImageView) getView(R.id.act_detail_image);
        timeView = (TextView) getView(R.id.manageredetail_time);
        contentWebView = (WebView) getView(R.id.activitydetail_text_content);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setSupportZoom(true);// 可以缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport, overview mode and single-column layout fit the report body to the screen
        // width while keeping zoom available.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置WebChromeClient
        contentWebView.setWebChromeClient(new ManagerialReportsDetailChromeClient(this));

        // 设置WebViewClient
        contentWebView.setWebViewClient(new ManagerialReportsDetailWebViewClient(this));
        // Routes the header back button to onClick below.
        getView(R.id.public_header_left_btn).setOnClickListener(this);

    }

    /**
     * 读取传入的报告信息并显示
     */
    private void showTokenExpiredDialog() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportInfo = (ManagerialReportsInfo) bundle.getSerializable("extra_managerialreports_info");
        }
        if (CollectionUtils.isNotEmpty(reportInfo)) {
            titleView.setText(reportInfo.getTitle());
            timeView.setText(reportInfo.getTime());
            // Only the first image is shown, in the single ImageView. Later images are not
            // displayed, and an empty or rejected list leaves the ImageView as the layout defines
            // it.
            List<ImageInfo> imgList = reportInfo.getImglist();
            if (CollectionUtils.isNotEmpty(imgList)) {
                ImageUtils.displayImage(imageView, imgList.get(0));
            }
            // The body goes into the company_act_detail format resource, which wraps it in HTML.
            // It is loaded as UTF-8 text with a null base URL.
            String HtmlText = getString(R.string.company_act_detail, reportInfo.getContent());
            contentWebView.loadDataWithBaseURL(null, HtmlText, "text/html", "UTF-8", null);
        } else {
            showToast("管理报告详情信息异常!");
            // Closing right after the toast means no blank detail page stays on screen.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before the back button is checked.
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
        setContentView(R.layout.activity_managerialreportsdetail);
        createTempPhotoUri();
        showTokenExpiredDialog();

    }
}
