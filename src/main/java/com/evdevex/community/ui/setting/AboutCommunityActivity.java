/*
 * Sets up the about screen: the title bar gets its title text, the version label shows "V"
 * followed by the app's version name, and a tap on the left title-bar image closes the screen.
 */
package com.evdevex.community.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;
import com.evdevex.community.utils.AppUtils;

/**
 * @ClassName: AboutCommunityActivity
 * @Description: 关于我们
 */
public class AboutCommunityActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The activity itself is the listener, so taps on this image reach onClick below, which
        // finishes the screen.
        getView(R.id.img_left).setOnClickListener(this);
        ((TextView) getView(R.id.top_left_txt)).setText("关于我们");
        ((TextView) getView(R.id.tv_version)).setText("V" + AppUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }
}
