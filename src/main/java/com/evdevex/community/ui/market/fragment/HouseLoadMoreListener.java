/*
 * Passes load-more events from the list footer to HouseListFragment.loadData as MORE, which
 * requests the next page.
 */
package com.evdevex.community.ui.market.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/** 加载更多监听 */
class HouseLoadMoreListener implements LoadMoreHandler {

    /**
     * Fragment that receives every load-more call.
     */
    final HouseListFragment fragment;

    HouseLoadMoreListener(HouseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
