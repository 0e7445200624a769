/*
 * Binds each NeighborhoodInfo to a list row showing the community name above its address, using
 * BaseListAdapter for the items, context and getItem.
 */
package com.evdevex.community.ui.location.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class NeighborhoodAdapter extends BaseListAdapter<NeighborhoodInfo> {

    public NeighborhoodAdapter(Context context, List<NeighborhoodInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no row is recycled; reused rows keep their layout and get both texts
        // rebound.
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_neighborhood, null);
        }

        NeighborhoodInfo item = getItem(position);
        // On a null item neither text is set, so a recycled row keeps the previous community's
        // name and address.
        if (item != null) {
            TextView tvName = (TextView) ViewHolder.get(convertView,
                    R.id.tv_neighborhood_name);
            tvName.setText(item.getCommunityName());

            TextView tvAddress = (TextView) ViewHolder.get(
                    convertView, R.id.tv_neighborhood_address);
            tvAddress.setText(item.getCommunityAddress());
        }

        return convertView;
    }
}
