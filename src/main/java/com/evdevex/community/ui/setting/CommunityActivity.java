/*
 * Shows the about screen. onCreate inflates the layout, and createTempPhotoUri sets the title and
 * sends clicks on the back button and three menu rows to onClick. onClick then does one of these:
 * closes the screen, opens BrowseProtocolActivity with a WebInfo holding the title and URL of the
 * user agreement or the common-questions page, or opens AboutCommunityActivity.
 */
package com.evdevex.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.ui.common.BrowseProtocolActivity;

/** 
 * @ClassName: CommunityActivity
 * @Description: 关于
 */
public class CommunityActivity extends BasicActivity {

    /**
     * Registers this activity as click listener on the back button and the three rows; a view
     * without a listener set here never reaches onClick.
     */
    private void createTempPhotoUri() {
        // 设置标题
        TextView tv = (TextView) getView(R.id.top_left_txt);
        tv.setText("关于");
        // 设置返回按钮
        getView(R.id.img_left).setOnClickListener(this);
        // 用户协议
        getView(R.id.service_agreement).setOnClickListener(this);
        // 设置常见问题
        getView(R.id.common_problem).setOnClickListener(this);
        // 关于我们
        getView(R.id.about_us).setOnClickListener(this);
    }

    private void showTokenExpiredDialog() {

    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle and WebInfo are built on every click, even for the back and about-us
        // rows, which do not use them.
        Bundle bundle = new Bundle();
        WebInfo info = new WebInfo();
        switch (v.getId()) {
        case R.id.img_left:
            this.finish();
            break;
        case R.id.service_agreement:
            info.setTitle("移公社用户协议");
            info.setUrl("http://community.example/bjsm/userAgreement_20151228.html");
            // Both web pages use the same key, and the receiving screen gets the whole serialized
            // WebInfo, with title and URL together.
            bundle.putSerializable("extra_browse_protocol_url", info);
            openActivityWithBundle(BrowseProtocolActivity.class, bundle);
            break;
        case R.id.common_problem:
            // 常见问题
            info.setTitle("常见问题");
            info.setUrl("http://community.example/bjsm/helpApp.html");
            bundle.putSerializable("extra_browse_protocol_url", info);
            openActivityWithBundle(BrowseProtocolActivity.class, bundle);
            break;
        case R.id.about_us:
            openActivity(AboutCommunityActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_community);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }
}
