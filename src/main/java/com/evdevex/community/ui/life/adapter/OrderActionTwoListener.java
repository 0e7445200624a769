/*
 * Forwards a click on an order row's second action button to the OrderAdapter2 callback with
 * action code 16404 and the position and OrderInfo captured at bind time.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.OrderInfo;

/**
 * 订单操作按钮，点击事件监听器
 * 
 *
 */
class OrderActionTwoListener implements View.OnClickListener {

	final OrderAdapter2 adapter;
	private final int position;
	private final OrderInfo orderInfo;

	OrderActionTwoListener(OrderAdapter2 adapter, int position, OrderInfo orderInfo) {
		this.adapter = adapter;
		this.position = position;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens if no callback is set when the click happens.
		if (adapter.callback != null)
			adapter.callback.doItemAcion(v, 16404, position, orderInfo);
	}

}
