/*
 * Builds popup menu rows from item_menu_pop, reusing recycled rows and setting each item's text.
 * Only the last row's divider gets the bottom background, and every other row, including the
 * first, gets the middle one.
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

public class SimpleMenuAdapter extends BaseListAdapter<MenuItemInfo> {

    public SimpleMenuAdapter(Context context, List<MenuItemInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_menu_pop, null);
        }
        MenuItemInfo item = getItem(position);
        // A null item leaves a recycled row showing its previous text and divider.
        if (item != null) {
            ((TextView) ViewHolder.get(convertView, R.id.menu_item_text_tv)).setText(item.getMenuText());
            // With 3 items, rows 0 and 1 get the middle background and row 2 the bottom; a
            // one-item menu gets the bottom background.
            if (position == getCount() - 1) {
                ViewHolder.get(convertView, R.id.divider).setBackgroundResource(R.drawable.list_bottom_bg);
            } else {
                ViewHolder.get(convertView, R.id.divider).setBackgroundResource(R.drawable.list_mid_bg);
            }
        }
        return convertView;
    }
}
