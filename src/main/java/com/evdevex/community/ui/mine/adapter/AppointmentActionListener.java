/*
 * Click handler for an appointment row's contact button: it keeps the adapter, position and
 * appointment captured at bind time and sends them to the adapter's callback with action code
 * 16388.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;

class AppointmentActionListener implements OnClickListener {

    private final int position;
    private final AppointmentInfo appointment;
    final AppointmentAdapter adapter;

    /**
     * 构造函数.
     * @param position 当前点击的条目位置
     */
    AppointmentActionListener(AppointmentAdapter adapter, int position, AppointmentInfo appointment) {

        this.adapter = adapter;
        this.position = position;
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {

        // The callback is read at click time, so one set after binding still gets the click; with
        // none set the click is dropped.
        if (null != adapter.callback) {
            adapter.callback.doItemAcion(v, 16388, position, appointment);
        }
    }
}
