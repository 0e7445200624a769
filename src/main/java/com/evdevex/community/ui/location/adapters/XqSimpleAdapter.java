/*
 * Binds each XqInfo to a plain community row with name, cooperation tag and address, without the
 * located header or pinyin groups of XqAdapter. After the tag's visibility is set, fitTitleWidth
 * decides whether the name keeps its natural width or is squeezed so the tag stays on screen.
 */
package com.evdevex.community.ui.location.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class XqSimpleAdapter extends BaseListAdapter<XqInfo> {

    public XqSimpleAdapter(Context context, List<XqInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_xq_simple, null);
        }

        XqInfo item = getItem(position);
        TextView tvName = (TextView) ViewHolder.get(convertView,
                R.id.tvName);
        tvName.setText(item.getXqName());
        TextView tvCooperation = (TextView) ViewHolder.get(convertView,
                R.id.cooperation);
        tvCooperation.setVisibility(item.isCooperation() ?
                View.VISIBLE : View.GONE);
        // Must follow the visibility change, because the tag's measured width decides the title's
        // room.
        fitTitleWidth(tvName, tvCooperation);
        TextView tvAddress = (TextView) ViewHolder.get(convertView,
                R.id.tvAddr);
        tvAddress.setText(item.getXqAddr());

        return convertView;
    }

    /**
     *
     * 适应宽度
     *
     */
    private void fitTitleWidth(TextView titleTv, TextView cooperationTv) {
        // UNSPECIFIED with size 0 measures each view at its natural one-line content width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // context must be an Activity or this cast throws ClassCastException; the full screen
        // width is used, not the row's.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        titleTv.measure(w, h);
        cooperationTv.measure(w, h);

        // For example, on a 720 px screen with a 100 px tag, a 500 px title fits (620 > 500) and
        // wraps its content.
        if(width - cooperationTv.getMeasuredWidth() > titleTv.getMeasuredWidth()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleTv.setLayoutParams(lp);
        } else {
            // Otherwise width 0 and weight 1 give the title only the space left by its siblings.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            titleTv.setLayoutParams(lp);
        }
    }
}
