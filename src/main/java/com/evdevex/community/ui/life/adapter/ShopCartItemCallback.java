/*
 * Reacts to actions reported by one cart's nested goods adapter; only action 16397 is handled. For
 * that action, the merchant is marked selected when at least one of its goods is selected. The
 * cart adapter then reports the status change and redraws.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;

import java.util.List;

class ShopCartItemCallback implements ItemActionCallback {
    private final ShopCartInfo shopCart;
    final ShopCartAdapter2 adapter;

    ShopCartItemCallback(ShopCartAdapter2 shopCartAdapter2, final ShopCartInfo shopCartInfo) {
        this.adapter = shopCartAdapter2;
        this.shopCart = shopCartInfo;
    }

    @Override
    public void doItemAcion(View v, int actionType, int pos, Object item) {
        switch (actionType) {
            case 16397:
                // 任一商品选中则商户选中
                boolean allSelected = false;
                List<GoodsInfo> goodsList = shopCart.getGoodsList();
                // The goods list must be non-null here, since it is iterated without a check. An
                // empty list unselects the merchant.
                for (GoodsInfo goodsInfo : goodsList) {
                    if (goodsInfo.isSelected()) {
                        allSelected = true;
                        break;
                    }
                }
                shopCart.getMerchantInfo().setSelected(allSelected);
                // 刷新UI
                adapter.notifyStatusChanged();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
