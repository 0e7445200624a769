/*
 * Binds each order into a row with the merchant name and a nested list of its goods. Each bind
 * builds a fresh SaledGoodsAdapter over the order's goods list and a fresh OrderItemClickListener
 * for that order. A recycled row therefore always shows and opens the goods of its current order.
 */
package com.evdevex.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.adapter.base.BaseListAdapter;
import com.evdevex.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<OrderInfo> {
    public OrderAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.cell_order_list_item, null);
        }
        OrderInfo o = getItem(position);
        if (o != null) {
            TextView orderCell_Goods_Shop_TV = ViewHolder.get(convertView, R.id.shipCart_Shop_Name_TV);
            MerchantInfo merchantInfo = o.getMerchantInfo();
            // An order without merchant info shows an empty name, which also clears text left over
            // in a recycled row.
            if (merchantInfo != null) {
                orderCell_Goods_Shop_TV.setText(merchantInfo.getName());
            } else {
                orderCell_Goods_Shop_TV.setText("");
            }

            ListView orderCell_Allgoods_LV = ViewHolder.get(convertView, R.id.orderCell_Allgoods_LV);
            orderCell_Allgoods_LV.setOnItemClickListener(new OrderItemClickListener(this, o));
            // The nested adapter and the listener share o.getGoodsList(), so a position in the
            // nested list indexes the same list the listener reads.
            SaledGoodsAdapter goodsAdapaer = new SaledGoodsAdapter(context, o.getGoodsList());
            orderCell_Allgoods_LV.setAdapter(goodsAdapaer);
        }
        return convertView;
    }
}
