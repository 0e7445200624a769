/*
 * Connects the service list's load-more footer to LifeCircleServiceFragment, so each request for
 * more data becomes a loadData call with MORE.
 */
package com.evdevex.community.ui.life.fragment;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ServiceLoadMoreHandler implements LoadMoreHandler {

	final LifeCircleServiceFragment fragment;

	ServiceLoadMoreHandler(LifeCircleServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadData(DataReqType.MORE);
	}

}
