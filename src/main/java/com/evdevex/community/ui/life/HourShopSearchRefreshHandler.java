/*
 * Runs pull-to-refresh for the hour shop search results. A pull may begin only when the goods list
 * view cannot scroll further up. On release, it reloads goods with REFRESH when online and
 * otherwise completes the refresh immediately.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HourShopSearchRefreshHandler  implements PtrHandler
{
	final HourShopSearchActivity activity;

	HourShopSearchRefreshHandler(HourShopSearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
	{
		// The goods list view is checked in place of the content view the frame supplies.
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.goodsListView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrframelayout)
	{
		if (activity.checkNetworkConnected())
		{
			activity.refreshLayout.setLoadingMinTime(500);
			activity.loadGoods(GlobalEnums.DataReqType.REFRESH);
			return;
		} else
		{
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
			return;
		}
	}
}
