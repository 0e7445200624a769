/*
 * Renders each FleaMarketGoodsInfo as an item_flea_market row with a cycling coloured icon, the
 * month and day of creation, the name, price and summary, a type icon, a status overlay and a
 * non-interactive photo grid. Each bind gives the grid a new PhotoGridAdapter. Its callback, a
 * FleaMarketImageCallback, opens a large-image browser. The operation button gets a
 * FleaMarketClickListener that reads this adapter's callback field when clicked, so setCallback
 * can be called after rows are bound.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FleaMarketAdapter extends BaseListAdapter<FleaMarketGoodsInfo> {

    /**
     * This Typeface is loaded once in the constructor and applied to the day number on every bind.
     */
    private Typeface typeface = null;
    /**
     * Row icons cycle through these drawables by position % 3, so positions 0, 1, 2 and 3 get
     * btn_blue, btn_sexual, btn_yellow and btn_blue again.
     */
    private int iconIds[] = {R.drawable.btn_blue, R.drawable.btn_sexual, R.drawable.btn_yellow};

    public FleaMarketAdapter(Context context, List<FleaMarketGoodsInfo> list) {
        super(context, list);
        // The font asset is read here once, not in getView, so every bind reuses the same Typeface
        // object.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/goudysto.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_flea_market, null);
        }
        FleaMarketGoodsInfo info = getItem(position);
        if (info != null) {
            ((ImageView) ViewHolder.get(view, R.id.market_icon)).setImageResource(iconIds[position % iconIds.length]);
            ((TextView) ViewHolder.get(view, R.id.month)).setText(String.valueOf(DateUtils.getMonthFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            // Month and day both come from parsing getCreTime with the same yyyy-MM-dd HH:mm:ss
            // pattern, and only the day is drawn in the custom typeface.
            TextView date = ViewHolder.get(view, R.id.market_date);
            date.setTypeface(typeface);
            date.setText(String.valueOf(DateUtils.getDayFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            ((TextView) ViewHolder.get(view, R.id.title)).setText(info.getProductName());
            ((TextView) ViewHolder.get(view, R.id.price)).setText(context.getString(R.string.format_rmb, StringUtils.getDefaultNumber(info.getPrice())));
            ((TextView) ViewHolder.get(view, R.id.summary)).setText(info.getSummary());
            // A null market type falls back to the icon_second drawable.
            ImageView type = ViewHolder.get(view, R.id.market_type);
            GlobalEnums.FleaMarketType tpye = info.getFleaMarketType();
            if (tpye != null) {
                type.setImageResource(tpye.getIconId());
            } else {
                type.setImageResource(R.drawable.icon_second);
            }
            ImageView state = ViewHolder.get(view, R.id.market_state);
            LinearLayout stateLayout = ViewHolder.get(view, R.id.state_layout);
            // The overlay is hidden first, so only SHIELDING and BACKOUT show it. Any other
            // status, or a null status, leaves it hidden.
            stateLayout.setVisibility(View.GONE);
            if (info.getStatus() != null) {
                switch (info.getStatus()) {
                    case SHIELDING:
                        stateLayout.setVisibility(View.VISIBLE);
                        break;
                    case NSUBMIT:
                        stateLayout.setVisibility(View.GONE);
                        break;
                    case SUBMIT:
                        stateLayout.setVisibility(View.GONE);
                        break;
                    case BACKOUT:
                        stateLayout.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                stateLayout.setVisibility(View.GONE);
            }
            // The grid is made non-focusable, disabled and non-clickable, so the list row and not
            // the grid keeps focus and click handling. Image actions arrive through the
            // PhotoGridAdapter callback set below.
            GridView gridView = ViewHolder.get(view, R.id.gridview);
            gridView.setFocusable(false);
            gridView.setEnabled(false);
            gridView.setClickable(false);
            List<ImageInfo> images = info.getProductimagelist();
            gridView.setFocusable(false);
            if (CollectionUtils.isNotEmpty(images)) {
                gridView.setVisibility(View.VISIBLE);
                // FleaMarketImageCallback takes an ArrayList. The same copy goes to the grid
                // adapter, so a position reported from the grid indexes the same list that the
                // image browser receives.
                ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.get(i));
                }
                PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, list);
                gridView.setAdapter(photoGridAdapter);
                photoGridAdapter.setCallback(new FleaMarketImageCallback(this, info, list));
            } else {
                gridView.setVisibility(View.GONE);
            }
            // Each bind creates a new listener that captures the current position and item for the
            // operation button.
            ViewHolder.get(view, R.id.operation).setOnClickListener(new FleaMarketClickListener(this, position, info));
        }
        return view;
    }

    @Override
    public void setCallback(ItemActionCallback callback) {
        // Only the field is assigned here, and the base class setCallback is not called, unlike in
        // ComplainAdapter.
        this.callback = callback;
    }
}
