/*
 * Binds point-change records into rows showing a signed amount, a change description and a change
 * time, all taken from the record without date formatting.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.PollenInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class PollenAdapter extends BaseListAdapter<PollenInfo> {

    public PollenAdapter(Context context, List<PollenInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_store_pollen_list, null);
        }

        PollenInfo pollen = getItem(position);

        if (null != pollen) {
            TextView tv_pollen_amount = ViewHolder.get(convertView, R.id.txt_pollen_amount);
            TextView tv_pollen_date = ViewHolder.get(convertView, R.id.txt_pollen_date);
            TextView tv_pollen_memo = ViewHolder.get(convertView, R.id.txt_pollen_memo);
            // Values above zero get a plus sign in front, so 5 shows as +5; zero and below get a
            // minus sign placed before the value as returned by getPoint.
            tv_pollen_amount.setText(Integer.valueOf(pollen.getPoint()) > 0 ? ("+" + pollen.getPoint()) : ("-" + pollen.getPoint()));
            tv_pollen_memo.setText(pollen.getChangeDesc());

            tv_pollen_date.setText(pollen.getChangeTime());
        }

        return convertView;
    }
}
