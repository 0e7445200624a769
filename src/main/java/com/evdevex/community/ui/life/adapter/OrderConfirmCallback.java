/*
 * Turns action 16394 from GroupBuyGoodsAdapter's buy button into opening the order confirm screen
 * with a clone of the goods whose cart count is set to 1; other actions are ignored.
 */
package com.evdevex.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.ui.life.HtgOrderConfirmActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

/**
 * 拼团商品点击购买事件监听
 */
class OrderConfirmCallback implements ItemActionCallback {

    final GroupBuyAdapter adapter;
    OrderConfirmCallback(final GroupBuyAdapter groupBuyAdapter) {
        this.adapter=groupBuyAdapter;
    }

    @Override
    public void doItemAcion(View view, int action, int position, Object data) {
        switch (action) {
            case 16394:

                // Taps that ClickUtils judges too close together are dropped, so a fast double tap
                // opens the screen once.
                if (!ClickUtils.isFastClick(view)) {
                    Bundle bundle = new Bundle();
                    // The goods is cloned before setCartCount, and the clone, not the listed item,
                    // is sent as a Serializable under "extra_goods_info".
                    GoodsInfo goods = (GoodsInfo) ((GoodsInfo) data).clone();
                    goods.setCartCount(1);
                    bundle.putSerializable("extra_goods_info", goods);
                    AppUtils.openActivity(adapter.context, HtgOrderConfirmActivity.class, bundle);
                }

                break;

            default:

                break;
        }

    }
}
