/*
 * Binds each GoodsInfo into a read-only cart row with image, name, count in the cart and unit
 * price, and attaches no listeners. ShopCartAdapter creates one of these on each bind to fill a
 * shop row's nested goods list.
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

public class CartCountGoodsAdapter extends BaseListAdapter<GoodsInfo> {
    public CartCountGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled one to offer. Otherwise the reused
        // row is rebound below.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_ship_goods_4item, null);
        }
        GoodsInfo o = getItem(position);
        // A null item leaves the row as it was inflated or last bound.
        if (o != null) {
            ImageView cell_Ship_Goods_Icon = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Icon);
            ImageUtils.displayImage(cell_Ship_Goods_Icon, o.getImageInfo(),R.drawable.default_picture);

            TextView cell_Ship_Goods_Desc_TV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Desc_TV);
            cell_Ship_Goods_Desc_TV.setText(o.getName());

            TextView cell_Ship_Goods_Price_TV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Price_TV);
            // The view with id cell_Ship_Goods_Price_TV gets the cart count, formatted through
            // order_num_title, and not a price.
            cell_Ship_Goods_Price_TV.setText(context.getString(R.string.order_num_title, o.getCartCount()));

            TextView cell_Ship_Goods_Sub_Price_TV = ViewHolder.get(convertView, R.id.cell_Ship_Goods_Sub_Price_TV);
            // The unit price passes through StringUtils.getDefaultNumber before money_Format2
            // formats it.
            cell_Ship_Goods_Sub_Price_TV.setText(context.getString(R.string.money_Format2, StringUtils.getDefaultNumber(o.getPrice())));
        }
        return convertView;
    }
}
