/*
 * Forwards a tap to the stock adapter's callback3 with the tapped view, action code 16393, the row
 * position and its item. Nothing happens while callback3 is null.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class GoodsStockClickListener implements View.OnClickListener {
    private final int position;
    private final GoodsInfo info;
    final GoodsStockAdapter adapter;

    GoodsStockClickListener(GoodsStockAdapter adapter, int position, GoodsInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.callback3) adapter.callback3.doItemAcion(v, 16393, position, info);
    }
}
