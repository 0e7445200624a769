package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;

/**
 * Left button handler (cancel, shown for unpaid orders). It passes action 16406 with the row position and
 * order to the adapter's callback, and does nothing when no callback is set.
 */
class OrderSecondButtonListener implements View.OnClickListener {
    private final OrderInfo order;
    private final int position;
    final OrderListAdapter adapter;

    OrderSecondButtonListener(OrderListAdapter orderListAdapter, int position, OrderInfo order) {
        this.adapter = orderListAdapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, not bind time, so a callback set later still
        // receives clicks.
        final ItemActionCallback callback = adapter.callback;
        if(callback != null){
            callback.doItemAcion(v, 16406, position, order);
        }
    }
}
