/*
 * Links the house list's pull-to-refresh layout to HouseListFragment, reading its listView and
 * ptrLayout directly.
 */
package com.evdevex.community.ui.market.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** 下拉刷新监听 */
class HouseRefreshHandler implements PtrHandler {

	final HouseListFragment fragment;

	HouseRefreshHandler(HouseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only when the fragment's list cannot scroll up, whatever content view
		// is passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// When checkAppActive is true, the header stays at least 500 ms and a REFRESH is sent.
		// Otherwise the refresh ends after a 50 ms minimum without any request.
		if(fragment.checkAppActive()){
            fragment.ptrLayout.setLoadingMinTime(500);
            fragment.loadData(GlobalEnums.DataReqType.REFRESH);
        }else {
            fragment.ptrLayout.setLoadingMinTime(50);
            fragment.ptrLayout.refreshComplete();
        }
	}
}
