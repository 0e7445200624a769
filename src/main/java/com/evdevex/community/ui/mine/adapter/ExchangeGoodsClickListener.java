/*
 * Click handler for an exchange button: it holds the adapter, position and goods from bind time
 * and, if the adapter has a callback at click time, sends them with action code 16388.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class ExchangeGoodsClickListener implements OnClickListener {

    private final int position;
    private final GoodsInfo goods;
    final ExchangeGoodsAdapter adapter;

    /**
     * 构造函数.
     * @param position 当前点击的条目位置
     */
    ExchangeGoodsClickListener(ExchangeGoodsAdapter adapter, int position, GoodsInfo goods) {

        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {

        if (null != adapter.callback) {
            adapter.callback.doItemAcion(v, 16388, position, goods);
        }
    }
}
