/*
 * Forwards a tap on a sub-order row's view to the adapter's callback with the tapped view, action
 * code 16407, the row position and the sub-order. Nothing happens while callback is null.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.order.SubShopOrderTnInfo;

class SubOrderClickListener implements View.OnClickListener {
    private final int position;
    private final SubShopOrderTnInfo info;
    final SubOrderAdapter adapter;

    SubOrderClickListener(SubOrderAdapter adapter, int position, SubShopOrderTnInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.callback)
            adapter.callback.doItemAcion(v, 16407, position, info);
    }
}
