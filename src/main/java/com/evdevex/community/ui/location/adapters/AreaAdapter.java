/*
 * Binds each AreaInfo to a list row that shows only its name, relying on BaseListAdapter for the
 * item list, context and getItem.
 */
package com.evdevex.community.ui.location.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * Title:地区列表适配器
 */
public class AreaAdapter extends BaseListAdapter<AreaInfo> {

    public AreaAdapter(Context context, List<AreaInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has none to recycle; a recycled row just gets its
        // text rebound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_area, null);
        }

        AreaInfo item = getItem(position);
        // A null item leaves the row untouched, so a recycled row can still show an earlier area's
        // name.
        if (item != null) {
            TextView tvName = (TextView) ViewHolder.get(convertView,
                    R.id.tv_area);
            tvName.setText(item.getName());
        }

        return convertView;
    }

}
