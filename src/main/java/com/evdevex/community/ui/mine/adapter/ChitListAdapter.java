/*
 * Binds coupon records into read-only rows showing the coupon name, a date and a summary; unlike
 * SelectableChitAdapter it keeps no selection state and handles no clicks.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.DateUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.List;

public class ChitListAdapter extends BaseListAdapter<ChitInfo> {

    public ChitListAdapter(Context context, List<ChitInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The layout is inflated only when no recycled row is given; a reused row keeps its old
        // text, which is why each field below is written on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chit_list, null);
        }

        ChitInfo chit = getItem(position);

        if (null != chit) {
            TextView tv_chit_name = ViewHolder.get(convertView, R.id.item_txt_coupon_name);
            // An empty name clears the field instead of leaving the recycled row's old text in
            // place.
            if (StringUtils.isNEmpty(chit.getCouponName())) {
                tv_chit_name.setText("");
            }
            else {
                tv_chit_name.setText(chit.getCouponName());
            }

            TextView tv_chit_date = ViewHolder.get(convertView, R.id.txt_item_chit_date);
            // The stored time is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted to
            // yyyy-MM-dd, dropping the time of day.
            tv_chit_date.setText(DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", chit.getTime()));

            TextView tv_chit_desc = ViewHolder.get(convertView, R.id.txt_item_coupon_prompt);
            if (StringUtils.isNEmpty(chit.getSummary())) {
                tv_chit_desc.setText("");
            }
            else {
                tv_chit_desc.setText(chit.getSummary());
            }

        }

        return convertView;
    }

}
