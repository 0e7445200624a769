/*
 * Handles clicks on a flea market row's operation button. It keeps the adapter, the row position
 * and the item, and on click passes them with action code 16386 to the adapter's callback field,
 * which it reads at click time, skipping the call when that field is null.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;

class FleaMarketClickListener implements View.OnClickListener {
    final FleaMarketAdapter adapter;
    private final int position;
    private final FleaMarketGoodsInfo info;

    FleaMarketClickListener(FleaMarketAdapter adapter, int position, FleaMarketGoodsInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16386, position, info);
        }
    }
}
