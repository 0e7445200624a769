/*
 * Forwards the list container's load-more event to CashActivity as a cash list request tagged
 * DataReqType.MORE, so paging is driven by the activity and not by this handler.
 */
package com.evdevex.community.ui.finance;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CashLoadMoreHandler implements LoadMoreHandler {
	final CashActivity activity;

	CashLoadMoreHandler(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.requestCashList(DataReqType.MORE);
	}

}
