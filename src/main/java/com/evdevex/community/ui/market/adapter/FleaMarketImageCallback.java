/*
 * Image-grid callback for a flea-market row: action 16389 opens the full-size image browser on the
 * row's image list at the tapped position. Any other action is ignored.
 */
package com.evdevex.community.ui.market.adapter;

import android.view.View;

import com.evdevex.community.ui.basic.adapter.base.ItemActionCallback;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;

class FleaMarketImageCallback implements ItemActionCallback {
	final FleaMarketListAdapter adapter;
	/**
	 * This is the list the grid adapter was built from, so the tapped position indexes the same
	 * images.
	 */
	private final ArrayList images;

	FleaMarketImageCallback(FleaMarketListAdapter adapter, ArrayList images) {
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
