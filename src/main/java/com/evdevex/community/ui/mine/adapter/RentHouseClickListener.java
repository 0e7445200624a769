/*
 * Reports a click to the rent-house adapter's callback with a fixed action code, the row position
 * and the record captured at construction. Clicks are dropped while no callback is set.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;

class RentHouseClickListener implements View.OnClickListener {
	private final RentHouseAdapter adapter;
	private final int position;
	private final RentHouseInfo info;

	RentHouseClickListener(RentHouseAdapter adapter, int position, RentHouseInfo info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (adapter.callback != null) {
			// 16386: remove-item action code
			adapter.callback.doItemAcion(v, 16386, position, info);
		}
	}
}
