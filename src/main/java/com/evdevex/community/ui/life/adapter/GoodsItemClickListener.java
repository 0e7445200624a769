/*
 * Opens the goods detail screen for the row a user taps in one cart's nested goods list. It looks
 * the tapped item up by its row position and hands it to the owning cart adapter.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.List;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopCartInfo shopCart;
    final ShopCartAdapter2 adapter;

    GoodsItemClickListener(ShopCartAdapter2 shopCartAdapter2, final ShopCartInfo shopCartInfo) {
        this.adapter =shopCartAdapter2;
        this.shopCart = shopCartInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list is read at click time rather than at construction, so changes made to the cart
        // after the row was bound are still seen.
        final List<GoodsInfo> goodsList = shopCart.getGoodsList();
        // get runs only when containIndex accepts the position, so a tap with a position the list
        // does not cover does nothing.
        if(CollectionUtils.containIndex(goodsList, position)){
            GoodsInfo goods = goodsList.get(position);
            adapter.openGoodsDetail(goods);
        }
    }
}
