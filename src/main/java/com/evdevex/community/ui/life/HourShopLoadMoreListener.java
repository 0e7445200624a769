/*
 * Passes the list's load-more event to the hour shop activity as a MORE request. This goes through
 * the same requestData used for refreshes and filter changes.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HourShopLoadMoreListener implements LoadMoreHandler
{

	final HourShopActivity activity;

	HourShopLoadMoreListener(HourShopActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadmorecontainer)
	{
		activity.requestData(GlobalEnums.DataReqType.MORE);
	}
}
