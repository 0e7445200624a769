/*
 * Forwards the load-more footer's callback to FleaMarketListFragment.loadData with MORE, which
 * requests the page after those already shown.
 */
package com.evdevex.community.ui.market.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/** 加载更多监听 */
class FleaMarketLoadMoreListener implements LoadMoreHandler {

    /**
     * Fragment whose loadData receives every load-more event.
     */
    final FleaMarketListFragment fragment;

    FleaMarketLoadMoreListener(FleaMarketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
