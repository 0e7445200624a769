/*
 * Forwards a click on a merchant row to the adapter's callback with action code 16390, together
 * with the position and MerchantInfo captured at bind time.
 */
package com.evdevex.community.ui.life.adapter;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

/**
 * 商家列表，点击事件监听器
 * 
 *
 */
class MerchantClickListener implements View.OnClickListener {

	final MerchantAdapter adapter;
	private final int position;
	private final MerchantInfo merchantInfo;

	MerchantClickListener(MerchantAdapter adapter, int position, MerchantInfo merchantInfo) {
		this.adapter = adapter;
		this.position = position;
		this.merchantInfo = merchantInfo;
	}

	@Override
	public void onClick(View v) {
		// callback is read when the click happens, and the click is dropped if it is null.
		if (adapter.callback != null)
			adapter.callback.doItemAcion(v, 16390, position, merchantInfo);
	}
}
