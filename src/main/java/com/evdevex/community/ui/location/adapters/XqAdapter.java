/*
 * Backs the community picker list: row 0 shows the community found by location, and every later
 * row is an ordinary community entry under a pinyin group header. The screen pushes location
 * progress through setLocationState, which repaints the list; getView reads that state to decide
 * what row 0 shows, and LocationClickListener reads the same field when row 0 is tapped. Taps on
 * either kind of row go to the inherited callback with the row position and its XqInfo. Both row
 * types squeeze the name when needed so the cooperation tag stays on screen.
 */
package com.evdevex.community.ui.location.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.XqType;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.location.SelectXqActivity.LocationState;

import java.util.List;

public class XqAdapter extends BaseListAdapter<XqInfo> {

    /**
     * Package-visible so LocationClickListener can read it at click time; starts as LOCATIONING,
     * so row 0 shows the locating message until setLocationState is called.
     */
    LocationState locationState = LocationState.LOCATIONING;

    public XqAdapter(Context context, List<XqInfo> items) {
        super(context, items);
    }

    // 第一项为定位小区，其余为普通小区
    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the located-community row, so the data list must reserve its first
        // element for it.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView only hands back a convertView of the same type, so getView can
        // reuse it without checking which layout it holds.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Inflate only when nothing is recycled, picking the layout by row type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = View.inflate(context,
                            R.layout.list_item_location_xq, null);
                    break;
                case 1:
                    convertView = View.inflate(context,
                            R.layout.list_item_xq, null);
                    break;
            }
        }

        XqInfo item = getItem(position);
        switch (type) {
            case 0:
                TextView tvTitle = (TextView) ViewHolder.get(convertView,
                        R.id.tv_location_header_title);
                tvTitle.setText("定位小区");
                final TextView tvLocationState = (TextView) ViewHolder.get(
                        convertView, R.id.tvLocationState);
                final TextView cooperation = (TextView) ViewHolder.get(
                        convertView, R.id.cooperation);
                final TextView tvLocationAddr = (TextView) ViewHolder.get(
                        convertView, R.id.tvLocationAddr);
                final TextView tvLocationXqName = (TextView) ViewHolder.get(
                        convertView, R.id.tvLocationXqName);

                LinearLayout llLocationInfo = (LinearLayout) ViewHolder.get(
                        convertView, R.id.llLocationInfo);
                LinearLayout llAutoLocation = (LinearLayout) ViewHolder.get(
                        convertView, R.id.llAutoLocation);

                // With a null state row 0 keeps its last texts and gets no click listener.
                if(locationState != null) {
                    switch (locationState) {
                        case LOCATIONING:
                            tvLocationState.setVisibility(View.VISIBLE);
                            tvLocationState.setText("正在定位...");
                            tvLocationState.setTextColor(context.getResources().getColor(R.color.green));
                            llLocationInfo.setVisibility(View.GONE);
                            break;

                        // Both failures share the retry prompt; LocationClickListener still tells
                        // them apart by sending different codes.
                        case LOCATION_FAILED:
                        case GET_XQ_FAILED:
                            tvLocationState.setVisibility(View.VISIBLE);
                            tvLocationState.setText("未获取，点击重试");
                            tvLocationState.setTextColor(context.getResources().getColor(R.color.red));
                            llLocationInfo.setVisibility(View.GONE);
                            break;
                        // Only this state reads the item, so row 0 needs a real XqInfo once
                        // location has succeeded.
                        case GET_XQ_SUCCESS:
                            tvLocationState.setVisibility(View.GONE);
                            llLocationInfo.setVisibility(View.VISIBLE);
                            tvLocationXqName.setText(item.getXqName());
                            tvLocationAddr.setText(item.getXqAddr());
                            cooperation.setVisibility(item.isCooperation() ? View.VISIBLE : View.GONE);
                            fitTitleWidth(tvLocationXqName, cooperation);
                            break;

                        default:
                            break;
                    }

                    // A new listener on each bind captures the current position and item, so a
                    // recycled row never reports stale data.
                    llAutoLocation.setOnClickListener(
                            new LocationClickListener(this, position, item));
                }
                break;
            case 1:
                TextView tvHeaderTitle = ((TextView) ViewHolder.get(
                        convertView, R.id.tv_header_title));
                // The header shows only on the first row of a pinyin group: for pinyin B, B, C it
                // shows on the first B and on C. Position 1 is compared with the located row 0.
                tvHeaderTitle.setVisibility(isSamePinyinAsPrevious(position) ?
                        View.GONE : View.VISIBLE);

                TextView tvPinyin = (TextView) ViewHolder.get(convertView,
                        R.id.tv_header_title);
                // Hot communities get a fixed label instead of their pinyin; this is the same view
                // as tvHeaderTitle above.
                if (XqType.HOT == item.getType()) {
                    tvPinyin.setText("热门小区");
                } else {
                    tvPinyin.setText(item.getPinyin());
                }

                TextView tvName = (TextView) ViewHolder.get(convertView,
                        R.id.tvName);
                tvName.setText(item.getXqName());

                TextView tvAddress = (TextView) ViewHolder.get(convertView,
                        R.id.tvAddr);
                tvAddress.setText(item.getXqAddr());

                TextView tvCooperation = (TextView) ViewHolder.get(convertView,
                        R.id.cooperation);

                tvCooperation.setVisibility(item.isCooperation() ?
                        View.VISIBLE : View.GONE);
                // Runs after the tag's visibility is set, since the tag's measured width decides
                // how much room the title gets.
                fitTitleWidth(tvName, tvCooperation);

                LinearLayout llItem = (LinearLayout) ViewHolder.get(convertView,
                        R.id.llItem);
                // Unlike row 0, ordinary rows always report code 16401 through
                // XqItemClickListener.
                llItem.setOnClickListener(new XqItemClickListener(this,
                        position, item));
                break;
        }
        return convertView;
    }

    /**
     *
     * 适应宽度
     *
     */
    private void fitTitleWidth(TextView titleTv, TextView cooperationTv) {
        // UNSPECIFIED with size 0 lets each view measure to its natural one-line content width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // Measures against the full screen width, not the row's; context must be an Activity or
        // the cast throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        titleTv.measure(w, h);
        cooperationTv.measure(w, h);

        // Example on a 1080 px screen with a 120 px tag: a 600 px title fits (1080 - 120 = 960 >
        // 600) and keeps WRAP_CONTENT, while a 1000 px title does not and takes the weighted
        // branch.
        if(width - cooperationTv.getMeasuredWidth() > titleTv.getMeasuredWidth()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleTv.setLayoutParams(lp);
        } else {
            // Width 0 with weight 1 gives the title only the space left by its siblings, so the
            // tag after it stays visible.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            titleTv.setLayoutParams(lp);
        }
    }

    private boolean isSamePinyinAsPrevious(int position) {
        // Position 0 has no previous row, so it never counts as the same group.
        if (position > 0) {
            XqInfo item = getItem(position);
            XqInfo preItem = getItem(position - 1);
            String pinyin = item.getPinyin();
            String prePinyin = preItem.getPinyin();
            // If either pinyin fails StringUtils.isNotEmpty the header is shown; the comparison
            // ignores case, so a and A group together.
            if (StringUtils.isNotEmpty(pinyin)
                    && StringUtils.isNotEmpty(prePinyin)) {
                return pinyin.equalsIgnoreCase(prePinyin);
            }
        }

        return false;
    }

    /**
     * notifyDataSetChanged makes getView run again, so row 0 switches its text, color and
     * visibility to the new state.
     */
    public void setLocationState(LocationState state) {
        this.locationState = state;
        notifyDataSetChanged();
    }
}
