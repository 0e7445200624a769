/*
 * Turns the adapter's location state at tap time into an action code for the located-community
 * row, then hands it to the callback with the row position and item.
 */
package com.evdevex.community.ui.location.adapters;

import android.view.View;

import com.evdevex.community.logic.api.property.data.model.XqInfo;

/**
 * 定位信息的点击事件
 * 
 */
class LocationClickListener implements View.OnClickListener {

	final XqAdapter adapter;
	private final int position;
	private final XqInfo info;

	LocationClickListener(XqAdapter adapter, int position, XqInfo info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// 按定位状态选择回调的动作码，定位中时为 0
		int menuId = 0;
		switch (adapter.locationState) {
			case LOCATION_FAILED:
				menuId = 16410;
				break;
			case GET_XQ_FAILED:
				menuId = 16411;
				break;
			case GET_XQ_SUCCESS:
				menuId = 16401;
				break;
			default:
				break;
		}

		// Without a callback the tap does nothing; 16401 is also the code XqItemClickListener
		// sends, so a located community is handled like an ordinary one.
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, menuId, position, info);
		}
	}

}
