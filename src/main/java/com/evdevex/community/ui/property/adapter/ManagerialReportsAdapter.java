/*
 * Binds managerial report items to list_item_managerial_reports rows, each showing only the report
 * title, and reuses convertView when the list supplies one.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.ManagerialReportsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class ManagerialReportsAdapter extends BaseListAdapter<ManagerialReportsInfo> {

    public ManagerialReportsAdapter(Context context, List<ManagerialReportsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_managerial_reports, null);
        }

        ManagerialReportsInfo info = getItem(position);
        // A null item returns the view unchanged, so a recycled row keeps its previous title.
        if (info != null) {
            TextView titleTV = ViewHolder.get(convertView, R.id.report_title);
            titleTV.setText(info.getTitle());
        }
        return convertView;
    }

}
