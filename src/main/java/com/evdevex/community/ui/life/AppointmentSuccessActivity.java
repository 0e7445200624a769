/*
 * Confirmation screen shown after a booking succeeds. It sets its title, writes the current device
 * time into the time field as yyyy-MM-dd HH:mm, and closes when the back button is tapped.
 */
package com.evdevex.community.ui.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.BasicActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppointmentSuccessActivity extends BasicActivity {
    private TextView timeText;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houskeeping_appointment_success);
        createTempPhotoUri();
        showTokenExpiredDialog();
    }

    private void createTempPhotoUri() {
        getView(R.id.mine_title_back_btn).setOnClickListener(this);
        this.titleText = (TextView) getView(R.id.mine_title_text);
        this.titleText.setText("预约完成");
        this.timeText = (TextView) getView(R.id.activity_houskeeping_appointment_service_time_content_text);
    }

    /**
     * The time shown is when this screen opens, read from the device clock in the default time
     * zone, not a time from the booking. For example, a quarter past two in the afternoon appears
     * as 14:15 after the date.
     */
    private void showTokenExpiredDialog() {
        Date date = new Date(System.currentTimeMillis());
        this.timeText.setText(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_title_back_btn /*R.id.mine_title_back_btn*/:
                finish();
                return;
            default:
                return;
        }
    }
}
