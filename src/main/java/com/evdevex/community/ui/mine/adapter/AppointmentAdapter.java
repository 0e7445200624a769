/*
 * Binds appointment records into list rows showing the store logo, store name, service time,
 * project name, price text and a status label. Each row also gets two click listeners that report
 * back through the adapter's callback. The row body sends action code 16398 through
 * AppointmentDetailListener, and the contact button sends 16388 through AppointmentActionListener.
 * setCallback must be called for either click to reach anything.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class AppointmentAdapter extends BaseListAdapter<AppointmentInfo> {

    public AppointmentAdapter(Context context, List<AppointmentInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives still holding the previous item's contents, so every field below
        // is set again on each bind.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_applist_order, null);
        }

        AppointmentInfo appointment = getItem(position);

        if (null != appointment) {
            ImageUtils.displayImage(ViewHolder.<ImageView>get(convertView, R.id.iv_store_logo), appointment.getImageInfo());
            ((TextView) ViewHolder.get(convertView, R.id.txt_store_name)).setText(appointment.getStoreName());
            ((TextView) ViewHolder.get(convertView, R.id.txt_app_date)).setText(appointment.getServiceTime());
            ((TextView) ViewHolder.get(convertView, R.id.txt_app_project_name)).setText(appointment.getProjectName());
            ((TextView) ViewHolder.get(convertView, R.id.txt_app_price)).setText(appointment.getSingletime());
            TextView status = (TextView) ViewHolder.get(convertView, R.id.txt_app_status);
            status.setText(appointment.getStatus());
            // The raw status is shown first and is replaced by a fixed label only for the four
            // codes checked here; any other status string stays as received.
            if(appointment.getStatus().equals("Order_Cancel")){
                status.setText("\u5df2\u53d6\u6d88");
            }
            if(appointment.getStatus().equals("Order_Submit")){
                status.setText("\u7b49\u5f85\u5904\u7406");
            }
            if(appointment.getStatus().equals("Order_Service")){
                status.setText("\u5904\u7406\u4e2d");
            }
            if(appointment.getStatus().equals("Order_Complete")){
                status.setText("\u5df2\u5b8c\u6210");
            }
            // New listeners are attached on every bind, so a recycled row reports its current
            // position and appointment rather than the ones it showed before.
            ViewHolder.get(convertView, R.id.ll_app_item).setOnClickListener(new AppointmentDetailListener(this, position, appointment));
            ViewHolder.get(convertView, R.id.btn_app_incontact).setOnClickListener(new AppointmentActionListener(this, position, appointment));
        }

        return convertView;
    }

    @Override
    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }
}
