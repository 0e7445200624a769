/*
 * Deprecated screen that only shows a fixed title and closes when the back view is tapped.
 */
package com.evdevex.community.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

@Deprecated
public class OrderPayActivity extends BasicActivity {

    private void initData() {
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // back_view is routed to onClick below, which finishes the activity.
        getView(R.id.back_view).setOnClickListener(this);
        TextView textView = (TextView) getView(R.id.title_view);
        textView.setText("示例收银台");
    }

    /**
     * 点击事件处理
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_view:
            this.finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        initViews();
        initData();
    }
}
