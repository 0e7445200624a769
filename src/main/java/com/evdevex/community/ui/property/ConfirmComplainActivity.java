/*
 * Confirmation page shown after a complaint is submitted, displaying the order number passed in
 * the Intent. Every exit goes through backToService: the confirm button, the hidden header back
 * button and the system back key. onCreate turns off swipe-back so no gesture can leave by another
 * route.
 */
package com.evdevex.community.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 投诉确认
 */
public class ConfirmComplainActivity extends BasicActivity {
    private TextView orderIdView;
    private Button confirmButton;

    private String orderId;


    /**
     * 初始化视图
     */
    private void createTempPhotoUri() {
        TextView textView = (TextView) getView(R.id.public_header_title);
        textView.setText("投诉确认");
        orderIdView = (TextView) getView(R.id.repair_suc_ordernumber);
        confirmButton = (Button) getView(R.id.repair_detail_btn_confirm);
        // The header back button is hidden but keeps its listener, so the confirm button is the
        // visible exit.
        getView(R.id.public_header_left_btn).setVisibility(View.GONE);
        getView(R.id.public_header_left_btn).setOnClickListener(this);
        getView(R.id.repair_detail_btn_confirm).setOnClickListener(this);
    }

    /**
     * 显示提交的单号
     */
    private void showTokenExpiredDialog() {
        // Reads straight from the extras bundle, so the launching Intent must carry extras. The
        // number is shown only when CollectionUtils.isNotEmpty accepts it; otherwise the view
        // keeps its layout text.
        orderId = getIntent().getExtras().getString("extra_submit_orderid");
        if (CollectionUtils.isNotEmpty(orderId)) {
            orderIdView.setText(orderId);
        }
    }

    private void backToService() {
        // 跳转到客服主页
        openActivityWithFlags(BSServiceActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();

    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this page; it follows the same route as the confirm button.
        backToService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_header_left_btn:
                backToService();
                break;
            case R.id.repair_detail_btn_confirm:
                backToService();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_complain_confirm);
        createTempPhotoUri();
        showTokenExpiredDialog();

    }
}
