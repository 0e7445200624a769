/*
 * Renders each RentHouseInfo as an item_rent_house row with a cycling icon, the creation month and
 * day, and a price whose unit depends on the transaction type. The row also shows a title with a
 * highlighted city label for three known cities, the summary, a non-interactive photo grid and a
 * status overlay. Each bind gives the grid a new PhotoGridAdapter whose RentHouseImageCallback
 * opens the image browser. The operation button gets a RentHouseClickListener built with the
 * position and item.
 */
package com.evdevex.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.evdevex.community.common.GlobalEnums.CityType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.ui.neighbor.adapter.PhotoGridAdapter;
import com.evdevex.community.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RentHouseAdapter extends BaseListAdapter<RentHouseInfo> {

    private Typeface typeface = null;
    /**
     * These are the same three drawables as in the flea market list, chosen by position % 3, so
     * position 4 gives index 1, btn_sexual.
     */
    private int iconIds[] = {R.drawable.btn_blue, R.drawable.btn_sexual, R.drawable.btn_yellow};
    /**
     * This holds the constructor's Context and is used only to fetch the city_rent_house format
     * string.
     */
    private Context context3;

    public RentHouseAdapter(Context context, List<RentHouseInfo> list) {
        super(context, list);
        this.context3 = context;
        // The font is loaded once per adapter and applied to every day number.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/goudysto.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_rent_house, null);
        }
        RentHouseInfo info = getItem(position);
        if (info != null) {
            // 列表前面的图标
            ((ImageView) ViewHolder.get(view, R.id.icon)).setImageResource(iconIds[position % iconIds.length]);
            // 创建时间-月份
            ((TextView) ViewHolder.get(view, R.id.house_month)).setText(String.valueOf(DateUtils.getMonthFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            // 创建时间-天
            TextView day = ViewHolder.get(view, R.id.date);
            day.setText(String.valueOf(DateUtils.getDayFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            day.setTypeface(typeface);
            // 金额
            TextView price = ViewHolder.get(view, R.id.house_price);
            // 交易类型
            ImageView type = ViewHolder.get(view, R.id.type);
            // A null transaction type clears the price but leaves the type icon as the reused view
            // last had it.
            if (info.getTransactionType() != null) {
                switch (info.getTransactionType()) {
                    case RENT_HOUSE:// 出租类型
                        // In all three cases a price of exactly 0.0 shows the search_negotiable
                        // text. Any other price shows getDefaultNumber of the price followed by
                        // that type's unit string from getEntity(), so 3500.0 for RENT_HOUSE
                        // becomes the formatted number plus the RENT_HOUSE unit.
                        if (info.getPrice() == 0.0) {
                            price.setText(R.string.search_negotiable);
                        } else {
                            price.setText(StringUtils.getDefaultNumber(info.getPrice()) + context.getString(HouseTabType.RENT_HOUSE.getEntity()));
                        }
                        type.setImageResource(HouseTabType.RENT_HOUSE.getIconId());
                        break;
                    case BUY_HOUSE:// 出售类型
                        if (info.getPrice() == 0.0) {
                            price.setText(R.string.search_negotiable);
                        } else {
                            price.setText(StringUtils.getDefaultNumber(info.getPrice()) + context.getString(HouseTabType.BUY_HOUSE.getEntity()));
                        }
                        type.setImageResource(HouseTabType.BUY_HOUSE.getIconId());
                        break;
                    case QZ_HOUSE:// 求租
                        if (info.getPrice() == 0.0) {
                            price.setText(R.string.search_negotiable);
                        } else {
                            price.setText(StringUtils.getDefaultNumber(info.getPrice()) + context.getString(HouseTabType.QZ_HOUSE.getEntity()));
                        }
                        type.setImageResource(HouseTabType.QZ_HOUSE.getIconId());
                        break;
                }
            } else {
                price.setText("");
            }

            // 标题
            TextView title = ViewHolder.get(view, R.id.house_title);
            String str = null;
            // getCityid() is the argument to equals, so a null city id matches none of the three
            // cities and takes the plain-title branch.
            if (CityType.CITYSZ.getCityId().equals(info.getCityid())) {
                str = context.getString(CityType.CITYSZ.getTextId());
            } else if (CityType.CITYZS.getCityId().equals(info.getCityid())) {
                str = context.getString(CityType.CITYZS.getTextId());
            } else if (CityType.CITYFS.getCityId().equals(info.getCityid())) {
                str = context.getString(CityType.CITYFS.getTextId());
            }
            if (str != null) {
                // The city name fills the city_rent_house format, and that prefix is passed to
                // getHighlightText as the text to colour rgb(249, 63, 37) within the full title.
                String tailorText = String.format(context3.getString(R.string.city_rent_house), str);
                // getRenthousename() is trimmed in both branches, so it must not be null.
                String tailorTitle = tailorText + info.getRenthousename().trim();
                title.setText(StringUtils.getHighlightText(tailorTitle, tailorText, Color.rgb(249, 63, 37)));
            } else {
                title.setText(info.getRenthousename().trim());
            }
            ((TextView) ViewHolder.get(view, R.id.house_summary)).setText(info.getSummary());
            GridView gridView = ViewHolder.get(view, R.id.gridview);
            List<ImageInfo> images = info.getImagelist();
            // The grid is made non-focusable, disabled and non-clickable so the list row keeps
            // focus and clicks. Image actions come through the PhotoGridAdapter callback.
            gridView.setFocusable(false);
            gridView.setEnabled(false);
            gridView.setClickable(false);
            if (CollectionUtils.isNotEmpty(images)) {
                gridView.setVisibility(View.VISIBLE);
                // One ArrayList copy is shared by the grid adapter and RentHouseImageCallback, so
                // a position the grid reports indexes the same list passed to the image browser.
                ArrayList<ImageInfo> list = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.get(i));
                }
                PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, list);
                gridView.setAdapter(photoGridAdapter);
                photoGridAdapter.setCallback(new RentHouseImageCallback(this, info, list));
            } else {
                gridView.setVisibility(View.GONE);
            }
            ImageView state = ViewHolder.get(view, R.id.market_state);
            LinearLayout stateLayout = ViewHolder.get(view, R.id.state_layout);
            // The overlay is hidden by default. Only SHIELDING and BACKOUT make it visible, and
            // any other status, or a null status, keeps it hidden.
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
            // Each bind gives the operation button a new RentHouseClickListener that carries this
            // position and item.
            ViewHolder.get(view, R.id.house_operation).setOnClickListener(new RentHouseClickListener(this, position, info));
        }
        return view;
    }

    @Override
    public void setCallback(ItemActionCallback callback) {
        // Only the field is set here, and the base class setCallback is not invoked, the same as
        // in FleaMarketAdapter.
        this.callback = callback;
    }
}
