/*
 * Handles a tap on a cart's merchant check area. It flips the check box and copies the new state
 * to the merchant and to every goods item in that cart. It then has the cart adapter report the
 * status change to its ShopCartCallback and redraw.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.List;

class MerchantCheckListener implements View.OnClickListener {
    private final CheckedTextView checkedView;
    private final MerchantInfo merchant;
    private final ShopCartInfo shopCart;
    final ShopCartAdapter2 adapter;

    MerchantCheckListener(ShopCartAdapter2 shopCartAdapter2,
                          CheckedTextView merchantCheckView, final MerchantInfo merchantInfo,
                          final ShopCartInfo shopCartInfo) {
        this.adapter = shopCartAdapter2;
        this.checkedView = merchantCheckView;
        this.merchant = merchantInfo;
        this.shopCart = shopCartInfo;
    }

    @Override
    public void onClick(View v) {
        // toggle must run first, because both setSelected steps below read the new state back from
        // the view.
        checkedView.toggle();
        //设置商户选择状态
        merchant.setSelected(checkedView.isChecked());
        //设置商品选择状态
        final List<GoodsInfo> goodsList = shopCart.getGoodsList();
        // An empty goods list leaves only the merchant flag changed.
        if(CollectionUtils.isNotEmpty(goodsList)){
            for (final GoodsInfo goods : goodsList) {
                goods.setSelected(checkedView.isChecked());
            }
        }
        // The status callback reaches a listener only when the adapter has one set. The redraw
        // that follows rebinds every row, so the goods check boxes match the new selection.
        adapter.notifyStatusChanged();
        adapter.notifyDataSetChanged();
    }
}
