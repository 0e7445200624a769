/*
 * Runs pull-to-refresh for OnlineShopFragment's goods list. A pull may start only if the
 * fragment's listView allows it. A refresh then either asks requestGoods for page 1 again with
 * REFRESH or, when offline, closes the header without sending a request.
 */
package com.evdevex.community.ui.life.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopPtrHandler implements PtrHandler {

	final OnlineShopFragment fragment;

	ShopPtrHandler(OnlineShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame,
				fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		if (fragment.checkNetworkConnected()) {
			fragment.refreshLayout.setLoadingMinTime(500);
			fragment.requestGoods(DataReqType.REFRESH);
		} else {
			// Offline, the short minimum time lets refreshComplete retract the header almost at
			// once.
			fragment.refreshLayout.setLoadingMinTime(50);
			fragment.refreshLayout.refreshComplete();
		}
	}

}
