/*
 * List adapter for play rules. Each row shows the rule name and an indicator that uses the dis
 * drawable for the selected position and undis for every other row.
 */
package com.evdevex.community.ui.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.media.data.model.PlayRulesInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class PlayRulesAdapter extends BaseListAdapter<PlayRulesInfo> {

    /**
     * Defaults to 0, so the first rule appears selected until setCurrentPosition is called.
     */
    private int selectedPosition;// 选中位置

    public PlayRulesAdapter(Context context, List<PlayRulesInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_pay_rules_item, null);
        }
        PlayRulesInfo item = getItem(position);
        ImageView rulesImage = ViewHolder.get(convertView, R.id.pay_rules_image);
        TextView rulesText = ViewHolder.get(convertView, R.id.pay_rules_text);
        if (selectedPosition == position) {
            rulesImage.setBackgroundResource(R.drawable.dis);
        } else {
            rulesImage.setBackgroundResource(R.drawable.undis);
        }
        rulesText.setText(item.getServiceRegularName());
        return convertView;
    }

    /**
     * Refreshes every row so the indicator moves to the new position, and a position outside the
     * list leaves every row unselected.
     */
    public void setCurrentPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
