/*
 * Shows the refund-application screen: onCreate inflates its layout, registers the header's left
 * button with this activity and sets the title, and onClick closes the screen when that button is
 * tapped.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BasicActivity {


    private TextView titleView;

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the left button is acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.v_btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);

        getView(R.id.v_btn_left).setOnClickListener(this);
        titleView = (TextView) getView(R.id.v_activity_title);
        titleView.setText("申请退款");
    }
}
