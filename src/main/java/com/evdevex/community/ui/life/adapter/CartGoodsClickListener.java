/*
 * Handles a tap on a cart row's check area. It flips the item's selected flag in place, then
 * passes the view, action code 16397, the position and the item to the adapter's callback, if one
 * is set.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class CartGoodsClickListener implements View.OnClickListener {
    private final GoodsInfo info;
    final CartGoodsAdapter adapter;
    private final int position;

    CartGoodsClickListener(CartGoodsAdapter adapter, GoodsInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        info.setSelected(!info.isSelected());
        if (null != adapter.callback)
            adapter.callback.doItemAcion(v, 16397, position, info);
    }
}
