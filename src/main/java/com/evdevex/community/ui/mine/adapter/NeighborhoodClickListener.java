/*
 * Ties a fixed row position to a logo tap and passes it to the adapter's clickItem, which decides
 * which action to report.
 */
package com.evdevex.community.ui.mine.adapter;

import android.view.View;

class NeighborhoodClickListener implements View.OnClickListener {
	private final NeighborhoodAdapter adapter;
	private final int position;

	NeighborhoodClickListener(NeighborhoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickItem(position);
	}
}
