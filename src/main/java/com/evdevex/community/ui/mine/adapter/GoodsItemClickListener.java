/*
 * Forwards a tap on a goods row's picture grid to the evaluation adapter's callback, together with
 * the add-image code and the goods record captured when the row was built, not the tapped cell's
 * data.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	private final OrderGoodsEvaAdapter adapter;
	private final OrderGoodsEvaInfo item;

	GoodsItemClickListener(OrderGoodsEvaAdapter adapter, OrderGoodsEvaInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tap is dropped while no callback is set on the adapter.
		if (adapter.callback != null) {
			// 16385: add-image action code
			adapter.callback.doItemAcion(view, 16385, position, item);
		}
	}
}
