/*
 * Pull-to-refresh hook for CashActivity: it decides whether a pull may start and, once it does,
 * asks the activity for its cash list with DataReqType.REFRESH.
 */
package com.evdevex.community.ui.finance;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CashRefreshHandler implements PtrHandler {
	final CashActivity activity;

	CashRefreshHandler(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Tests the activity's list view rather than the passed content view, so a pull only
		// starts when that list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame,
				activity.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Skips the request while the status view reports LOADING, so a pull during an ongoing
		// load does not start a second one.
		if (activity.listStatusView.getDataStatus() != DataStatusType.LOADING) {
			activity.requestCashList(DataReqType.REFRESH);
		}
	}

}
