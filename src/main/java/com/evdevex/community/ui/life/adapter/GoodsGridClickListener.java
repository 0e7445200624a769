/*
 * Forwards a tap on a grid cell's delete button to the grid adapter's callback as action 16393
 * with the bound position and goods; if no callback is set, the tap is ignored.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class GoodsGridClickListener implements View.OnClickListener {

    final GoodsGridAdapter adapter;
    private final int position;
    private final GoodsInfo goods;

    GoodsGridClickListener(GoodsGridAdapter goodsGridAdapter, int position, GoodsInfo goods) {
        this.adapter = goodsGridAdapter;
        this.position=position;
        this.goods=goods;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16393, position, goods);
        }
    }
}
