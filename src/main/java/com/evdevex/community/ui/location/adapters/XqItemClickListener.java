/*
 * Forwards a tap on an ordinary community row to the adapter's callback with the fixed code 16401,
 * the row position and its XqInfo.
 */
package com.evdevex.community.ui.location.adapters;

import android.view.View;

import com.evdevex.community.logic.api.property.data.model.XqInfo;

/**
 * 点击小区的点击事件
 * 
 */
class XqItemClickListener implements View.OnClickListener {

	final XqAdapter adapter;
	private final int position;
	private final XqInfo info;

	XqItemClickListener(XqAdapter adapter, int position, XqInfo info) {
		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// With no callback set the tap is ignored.
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16401, position, info);
		}
	}

}
