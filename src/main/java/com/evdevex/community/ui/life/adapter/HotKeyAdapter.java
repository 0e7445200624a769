/*
 * Shows each HotKeyInfo as a single text row by putting the item's name into the tv view of
 * item_textview.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class HotKeyAdapter extends BaseListAdapter<HotKeyInfo> {

    public HotKeyAdapter(Context context, List<HotKeyInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is passed in to reuse, so the name below has to be set
        // on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_textview, null);

        }
        HotKeyInfo hotKeyInfo = getItem(position);
        // A null item returns the row as it came in, without changing its text.
        if (hotKeyInfo != null) {
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
            tv.setText(hotKeyInfo.getName());
        }
        return convertView;
    }
}
