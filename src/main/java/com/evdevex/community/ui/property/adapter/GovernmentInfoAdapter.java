/*
 * Fills each community government row with only its title, inflating list_item_goverment_info when
 * no recycled view is given.
 */
package com.evdevex.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 社区政务信息列表适配器
 */
public class GovernmentInfoAdapter extends BaseListAdapter<CommunityGovernmentInfo> {

    public GovernmentInfoAdapter(Context context, List<CommunityGovernmentInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_goverment_info, null);
        }

        CommunityGovernmentInfo info = getItem(position);
        // A null item leaves a recycled view showing the title of whatever row it held before.
        if (info != null) {
            TextView titleTV = ViewHolder.get(convertView, R.id.government_title);
            titleTV.setText(info.getTitle());
        }
        return convertView;
    }

    /**
     * Writes the inherited callback field; this adapter's rows attach no click listeners of their
     * own.
     */
    @Override
    public void setCallback(ItemActionCallback callback) {
        this.callback = callback;
    }

}
