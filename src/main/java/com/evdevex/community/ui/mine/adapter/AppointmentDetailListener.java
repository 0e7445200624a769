/*
 * Click handler for a whole appointment row: it keeps the adapter, position and appointment
 * captured at bind time and passes them to the adapter's callback with action code 16398.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;

class AppointmentDetailListener implements OnClickListener {

    private final int position;
    private final AppointmentInfo appointment;
    final AppointmentAdapter adapter;

    /**
     * 构造函数.
     * @param position 当前点击的条目位置
     */
    AppointmentDetailListener(AppointmentAdapter adapter, int position, AppointmentInfo appointment) {

        this.adapter = adapter;
        this.position = position;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens if no callback has been set by the time of the click.
        if (null != adapter.callback) {
            adapter.callback.doItemAcion(v, 16398, position, appointment);
        }
    }
}
