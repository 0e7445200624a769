/*
 * Relays actions from a goods row's picture-grid adapter to the evaluation adapter's callback. It
 * keeps only the position and replaces the reported type and data with the fixed code below and
 * the captured goods record.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;

class OrderEvaActionListener implements ItemActionCallback {
	private final OrderGoodsEvaAdapter adapter;
	private final OrderGoodsEvaInfo item;

	OrderEvaActionListener(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void doItemAcion(View v, int actionType, int position, Object data) {
		if (adapter.callback != null) {
			// 16386: remove-image action code
			adapter.callback.doItemAcion(v, 16386, position, item);
		}
	}
}
