/*
 * Shows the privacy terms page. onCreate inflates the layout, and createTempPhotoUri sets the
 * title and sends the back button to onClick, which closes the screen; any other click is only
 * passed to the base class.
 */
package com.evdevex.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/** 
 * @ClassName: PrivacyPolicyActivity
 * @Description: 隐私条款
 */
public class PrivacyPolicyActivity extends BasicActivity {

    private void createTempPhotoUri() {
        // Only the back button is registered here.
        getView(R.id.img_left).setOnClickListener(this);
        TextView tv_top = (TextView) getView(R.id.top_left_txt);
        tv_top.setText("隐私条款");
    }

    private void showTokenExpiredDialog() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.img_left:
            this.finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

}
