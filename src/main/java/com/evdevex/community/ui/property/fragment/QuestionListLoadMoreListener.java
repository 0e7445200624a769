/*
 * Forwards the load-more container's end-of-list callback to QuestionListFragment, which fetches
 * the next page through loadData with the MORE request type.
 */
package com.evdevex.community.ui.property.fragment;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class QuestionListLoadMoreListener implements LoadMoreHandler {
	final QuestionListFragment owner;
	
	QuestionListLoadMoreListener(QuestionListFragment owner2) {
		owner = owner2;
	}
	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		owner.loadData(DataReqType.MORE);
	}
}
