/*
 * Runs pull-to-refresh for the buying spree search results. A pull may start only when the
 * activity's result list cannot scroll further up. On release, it asks the activity for a REFRESH
 * load when the network is up and the view is not already loading. With no network, it closes the
 * refresh header at once.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BuyingSpreeSearchRefreshHandler  implements PtrHandler
{
	final BuyingSpreeSearchActivity activity;

	BuyingSpreeSearchRefreshHandler(BuyingSpreeSearchActivity buyingspreesearchactivity)
	{
		super();
		activity = buyingspreesearchactivity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
	{
		// The activity's result list is checked instead of the content view the frame passes in.
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.resultListView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrframelayout)
	{
		if (activity.checkNetworkConnected())
		{
			// Online, the header stays visible for at least 500 ms. The offline branch uses 50 ms
			// so it closes almost at once.
			activity.refreshLayout.setLoadingMinTime(500);
			// Skip the refresh request while a load is already running
			if (activity.dataStatusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING)
			{
				// While a load is running, neither this call nor refreshComplete is made here.
				activity.loadByRequestType(GlobalEnums.DataReqType.REFRESH);
				return;
			}
		} else
		{
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
			return;
		}
	}
}
