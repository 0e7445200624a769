/*
 * Click handler for a goods row's buy button: it stores the adapter, position and goods from bind
 * time and forwards them with action code 16393 to the adapter's callback, if one is set.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class GoodsBuyListener implements OnClickListener {

    private final int position;
    private final GoodsInfo goods;
    final GoodsAdapter adapter;

    /**
     * 构造函数.
     * @param position 当前点击的条目位置
     */
    GoodsBuyListener(GoodsAdapter adapter, int position, GoodsInfo goods) {

        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {

        if (null != adapter.callback) {
            adapter.callback.doItemAcion(v, 16393, position, goods);
        }
    }
}
