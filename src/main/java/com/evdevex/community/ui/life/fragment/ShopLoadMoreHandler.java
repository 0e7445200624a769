/*
 * Connects the goods list's load-more footer to OnlineShopFragment; each request for more calls
 * requestGoods with MORE, which asks for page reqIndex + 1.
 */
package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ShopLoadMoreHandler implements LoadMoreHandler {

	final OnlineShopFragment fragment;

	ShopLoadMoreHandler(OnlineShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.requestGoods(DataReqType.MORE);
	}

}
