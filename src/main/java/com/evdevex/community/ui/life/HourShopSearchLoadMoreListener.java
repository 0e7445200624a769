/*
 * Forwards the load-more event from the list container to the hour shop search activity, which
 * loads the next page of goods as a MORE request.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HourShopSearchLoadMoreListener  implements LoadMoreHandler
{
	final HourShopSearchActivity activity;

	HourShopSearchLoadMoreListener(HourShopSearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadmorecontainer)
	{
		activity.loadGoods(GlobalEnums.DataReqType.MORE);
	}
}
