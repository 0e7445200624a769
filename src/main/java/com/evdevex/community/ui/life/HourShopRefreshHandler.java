/*
 * Runs pull-to-refresh for the hour shop list. A pull may begin only when the activity's list view
 * cannot scroll further up. Online, it sends a REFRESH request; offline, it ends the refresh
 * straight away.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HourShopRefreshHandler  implements PtrHandler
{
	final HourShopActivity activity;

	HourShopRefreshHandler(HourShopActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
	{
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.listView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrframelayout)
	{
		if (activity.checkNetworkConnected())
		{
			// The 500 ms minimum keeps the header visible while the request runs. The offline 50
			// ms closes it quickly.
			activity.refreshLayout.setLoadingMinTime(500);
			activity.requestData(GlobalEnums.DataReqType.REFRESH);
			return;
		} else
		{
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
			return;
		}
	}
}
