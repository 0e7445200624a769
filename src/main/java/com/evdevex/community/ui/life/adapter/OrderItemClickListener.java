/*
 * Opens OnlineGoodsInfoActivity for an item tapped in an order's nested goods list, passing the
 * goods id under "extra_goods_id".
 */
package com.evdevex.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderAdapter adapter;
    private final OrderInfo order;

    OrderItemClickListener(OrderAdapter adapter, OrderInfo order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that ClickUtils.isFastClick flags is dropped before any navigation.
        if (ClickUtils.isFastClick(view)) return;
        //点击cell 跳转到详情页面
        if (order != null) {
            Bundle bundle = new Bundle();
            // position is the index in the nested list. That list is backed by this order's goods
            // list, so the index picks the goods that were tapped.
            bundle.putString("extra_goods_id", order.getGoodsList().get(position).getId());
            AppUtils.openActivity(adapter.context, OnlineGoodsInfoActivity.class, bundle);
        }
    }
}
