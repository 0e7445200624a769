/*
 * Relays the list container's load-more event to the goods comment list activity as a MORE data
 * request, which fetches further comments.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class GoodsCommentListLoadMoreListener implements LoadMoreHandler
{
	final GoodsCommentListActivity activity;

	GoodsCommentListLoadMoreListener(GoodsCommentListActivity goodscommentlistactivity)
	{
		super();
		activity = goodscommentlistactivity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadmorecontainer)
	{
		activity.requestData(GlobalEnums.DataReqType.MORE);
	}
}
