/*
 * Forwards the list container's load-more event to the buying spree search activity, which loads
 * the next batch of results.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class BuyingSpreeSearchLoadMoreListener  implements LoadMoreHandler
{
	final BuyingSpreeSearchActivity activity;

	BuyingSpreeSearchLoadMoreListener(BuyingSpreeSearchActivity buyingspreesearchactivity)
	{
		super();
		activity = buyingspreesearchactivity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadmorecontainer)
	{
		// Passing MORE rather than REFRESH marks this as a request for more rows, not a reload of
		// the first page.
		activity.loadByRequestType(GlobalEnums.DataReqType.MORE);
	}
}
