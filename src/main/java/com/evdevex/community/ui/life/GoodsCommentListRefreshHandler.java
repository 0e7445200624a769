/*
 * Runs pull-to-refresh for the goods comment list. A pull may start only when the activity's list
 * view cannot scroll further up. On release, it asks for a REFRESH when online and otherwise
 * closes the header at once.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class GoodsCommentListRefreshHandler  implements PtrHandler
{
    final GoodsCommentListActivity activity;

	GoodsCommentListRefreshHandler(GoodsCommentListActivity goodscommentlistactivity)
	{
		super();
		activity = goodscommentlistactivity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
	{
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, activity.listView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrframelayout)
	{
		// Unlike the buying spree search handler, there is no loading-status check, so every
		// online pull sends a request.
		if (activity.checkNetworkConnected())
		{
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
