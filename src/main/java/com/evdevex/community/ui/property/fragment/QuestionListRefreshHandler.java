/*
 * Decides when the question list may be pulled to refresh and starts the refresh through
 * QuestionListFragment, using its listView, refreshLayout and canRequest.
 */
package com.evdevex.community.ui.property.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class QuestionListRefreshHandler implements PtrHandler {
	final QuestionListFragment owner;
	
	QuestionListRefreshHandler(QuestionListFragment owner2) {
		owner = owner2;
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only while the fragment's list, not the content view passed in, is
		// scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		if (owner.canRequest()) {
			owner.refreshLayout.setLoadingMinTime(500);
			owner.loadData(DataReqType.REFRESH);
		} else {
			// With no request made, the header is closed at once instead of waiting for a
			// response.
			owner.refreshLayout.setLoadingMinTime(50);
			owner.refreshLayout.refreshComplete();
		}
	}
}
