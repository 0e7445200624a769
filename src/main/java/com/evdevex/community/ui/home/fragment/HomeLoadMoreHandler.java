/*
 * Connects the load-more container to the home fragment: whenever the container asks for more
 * items, the fragment requests the next page of its advert list.
 */
package com.evdevex.community.ui.home.fragment;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

// 首页,加载更多
class HomeLoadMoreHandler implements LoadMoreHandler {
    final HomeFragment homeFragment;

    HomeLoadMoreHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        this.homeFragment.requestAdvertList(DataReqType.MORE);
    }
}
