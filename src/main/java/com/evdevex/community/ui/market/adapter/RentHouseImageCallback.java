/*
 * Image-grid callback for a rent-house row: action 16389 opens the full-size image browser on the
 * row's image list at the tapped position. Any other action is ignored.
 */
package com.evdevex.community.ui.market.adapter;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class RentHouseImageCallback implements ItemActionCallback {
	final RentHouseListAdapter adapter;
	/**
	 * This is the list the grid adapter was built from, so positions from the grid index into it
	 * directly.
	 */
	private final ArrayList images;

	RentHouseImageCallback(RentHouseListAdapter adapter, ArrayList images) {
		this.adapter = adapter;
		this.images = images;
	}

	@Override
	public void doItemAcion(View item, int actionId, int position, Object value) {
		switch (actionId) {
			case 16389:
				ImageUtils.browserBigImage(adapter.context, images, position);
				break;
			default:
				break;
		}
	}
}
