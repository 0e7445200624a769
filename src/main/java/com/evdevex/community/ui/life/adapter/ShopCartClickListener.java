/*
 * Forwards a tap on a shop row's voucher area to the adapter's callback with a null view, action
 * code 16409, the row position and the shop's cart entry. Nothing happens while callback is null.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;

class ShopCartClickListener implements View.OnClickListener {
    private final int position;
    private final ShopCartInfo info;
    final ShopCartAdapter adapter;

    ShopCartClickListener(ShopCartAdapter adapter, int position, ShopCartInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.callback) adapter.callback.doItemAcion(null, 16409, position, info);
    }
}
