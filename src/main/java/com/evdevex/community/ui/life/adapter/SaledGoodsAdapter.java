/*
 * Binds sold goods into the rows of an order's nested list with image, name, price and sold
 * quantity. OrderAdapter creates one per order on each bind. No listeners are set here; taps are
 * handled by the enclosing ListView's item listener.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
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

import cn.albeza.platform.logging.StringUtils;

public class SaledGoodsAdapter extends BaseListAdapter<GoodsInfo> {
    public SaledGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is offered.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_order_goods_item, null);
        }
        GoodsInfo o = getItem(position);
        // A null item leaves the row as it was inflated or last bound.
        if (o != null) {
            ImageView orderGoodsCell_IV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Icon);
            ImageUtils.displayImage(orderGoodsCell_IV, o.getImageInfo(),R.drawable.default_picture);

            TextView orderGoodsCellTitle_TV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Desc_TV);
            orderGoodsCellTitle_TV.setText(o.getName());

            TextView orderGoodsCellPrice_TV = ViewHolder.get(convertView, R.id.orderGoodsCellPrice_TV);
            // The price goes through StringUtils.getDefaultNumber and is formatted with
            // order_money_title.
            orderGoodsCellPrice_TV.setText(context.getString(R.string.order_money_title, StringUtils.getDefaultNumber(o.getPrice())));

            TextView orderGoodsCellDesc_TV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Price_TV);
            // The view with id cell_Ship_Goods_Price_TV gets the sold count through
            // order_num_title, and not a price.
            orderGoodsCellDesc_TV.setText(context.getString(R.string.order_num_title, o.getSaledNum()));
        }
        return convertView;
    }
}
