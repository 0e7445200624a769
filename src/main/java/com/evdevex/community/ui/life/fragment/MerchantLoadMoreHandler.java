/*
 * Connects the merchant list's load-more footer to LifeCircleMerchantFragment, so each request for
 * more data becomes a loadData call with MORE.
 */
package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MerchantLoadMoreHandler implements LoadMoreHandler {

	final LifeCircleMerchantFragment fragment;

	MerchantLoadMoreHandler(LifeCircleMerchantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadData(DataReqType.MORE);
	}

}
