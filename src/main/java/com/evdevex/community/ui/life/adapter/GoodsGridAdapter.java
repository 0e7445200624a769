/*
 * Binds GoodsInfo items into grid cells, inflating the cell layout only when no recycled view is
 * passed in. It then fills in the image, name, price, struck-through original price and sold
 * count. Each bind attaches a new GoodsGridClickListener to the cell's delete button, so a tap
 * reports this position and goods to the adapter's callback as action 16393.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

public class GoodsGridAdapter extends BaseListAdapter<GoodsInfo> {

    public GoodsGridAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lay_life_grid_goods_item, null);
        }
        GoodsInfo goods = getItem(position);
        // When getItem returns null the fill-in is skipped, so a recycled cell keeps whatever it
        // showed before.
        if (goods != null) {
            ImageView ivImage = ViewHolder.get(convertView, R.id.iv_goods_grid_image);
            ImageUtils.displayImage(ivImage, goods.getImageInfo());
            TextView tvName = ViewHolder.get(convertView, R.id.tv_goods_grid_name);
            tvName.setText(goods.getName().toString());
            TextView tvSpec = ViewHolder.get(convertView, R.id.tv_super_sale_goods_spec);
            tvSpec.setText(this.context.getString(R.string.format_str_group_goods_spec, goods.getPrice()));

            TextView tvDiscountPrice = ViewHolder.get(convertView, R.id.tv_goods_grid_discount_price);
            // The original price is shown struck through and uses the same price format string as
            // the current price.
            tvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscountPrice.setText(this.context.getString(R.string.format_str_group_goods_spec,
                    goods.getOriginPrice()));
            TextView tvSaledNum = ViewHolder.get(convertView, R.id.tv_super_sale_goods_sales);
            tvSaledNum.setText(this.context.getString(R.string.format_str_deal_num_with_unit, goods.getSaledNum()));
            View btnDelete = ViewHolder.get(convertView, R.id.btn_delete);

            // A new listener on each bind captures the current position and goods, so a reused
            // cell reports the item it now shows.
            btnDelete.setOnClickListener(new GoodsGridClickListener(this, position, goods));
        }

        return convertView;
    }
}
