/*
 * Shows SeekServiceInfo items as a plain list of titles, writing only the title into the
 * service_name view of list_item_pull_to_refresh rows; no other field of the item is displayed.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.SeekServiceInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class SeekServiceTitleAdapter extends BaseListAdapter<SeekServiceInfo> {

    public SeekServiceTitleAdapter(Context context, List<SeekServiceInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_pull_to_refresh, null);
        }

        SeekServiceInfo info = getItem(position);
        // A null item returns the view as is, so a recycled row keeps its earlier title.
        if (info != null) {
            TextView titleTV = ViewHolder.get(convertView, R.id.service_name);
            titleTV.setText(info.getTitle());
        }
        return convertView;
    }

}
