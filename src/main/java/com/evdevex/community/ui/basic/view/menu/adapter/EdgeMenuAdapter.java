/*
 * Builds the rows of the popup menu from item_menu_pop_edge_item, reusing recycled rows, setting
 * each item's text and choosing the divider background by position. The first row gets the top
 * background, the last row the bottom one and every row between them the middle one, which gives
 * the list rounded ends.
 */
package com.evdevex.community.ui.basic.view.menu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class EdgeMenuAdapter extends BaseListAdapter<MenuItemInfo> {
    public EdgeMenuAdapter(Context context, List<MenuItemInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_menu_pop_edge_item, null);
        }
        MenuItemInfo item = getItem(position);
        // A null item leaves a recycled row showing its previous text and background.
        if (item != null) {
            ((TextView) ViewHolder.get(convertView, R.id.menu_edge_item_text_tv)).setText(item.getMenuText());
            View divView = ViewHolder.get(convertView, R.id.divider);
            // Checked before the last-row case, so a one-item menu gets the top background; with 4
            // items, row 0 is top, rows 1 and 2 are middle and row 3 is bottom.
            if (position == 0) {
                divView.setBackgroundResource(R.drawable.list_top_bg);
            } else if (position == getCount() - 1) {
                divView.setBackgroundResource(R.drawable.list_bottom_bg);
            } else {
                divView.setBackgroundResource(R.drawable.list_mid_bg);
            }
        }
        return convertView;
    }
}
