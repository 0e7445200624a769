/*
 * Click handler that forwards a tap to the callback of a GoodsAdapter, with action id 16394, the
 * row position and the GoodsInfo captured at bind time. When no callback is set, the tap is
 * dropped.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

class GoodsInfoClickListener implements View.OnClickListener {

	final GoodsAdapter adapter;
	private final GoodsInfo goods;
	private final int position;

	GoodsInfoClickListener(final GoodsAdapter adapter, final int position, final GoodsInfo goods) {
		this.adapter = adapter;
		this.position = position;
		this.goods = goods;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16394, position, goods);
		}
	}

}
