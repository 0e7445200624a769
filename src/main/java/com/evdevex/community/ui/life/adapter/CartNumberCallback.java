/*
 * Turns a stepper change into a new cart count and hands it, with the item, to the adapter's
 * scCallback.
 */
package com.evdevex.community.ui.life.adapter;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.view.NumberCallbackV2;

class CartNumberCallback implements NumberCallbackV2 {
    private final GoodsInfo info;
    final CartGoodsAdapter adapter;

    CartNumberCallback(CartGoodsAdapter adapter, GoodsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public boolean checkCanChanged(boolean isAdd, int val) {
        if(adapter.scCallback != null) {
            // For example, a count of 3 with val 1 gives 4 when isAdd is true and 2 when it is
            // false.
            int count = isAdd ? (info.getCartCount() + val) : (info.getCartCount() - val);
            adapter.scCallback.onSCCountUpdate(info, count);

        }
        // Returns false in every case, whether or not scCallback is set.
        return Boolean.FALSE;
    }
}
