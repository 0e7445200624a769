/*
 * Receives cart events: a goods item's quantity change with its new count, and a change in
 * selection status.
 */
package com.evdevex.community.ui.life.adapter;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

public interface ShopCartCallback {

    /**
     * 通知购物车下的商品数量发生变化
     */
    void onSCCountUpdate(GoodsInfo goodsInfo, int newSaledNum);

    /**
     * 通知购物车下的状态发生变化
     */
    void onSCStatusUpdate();
}
