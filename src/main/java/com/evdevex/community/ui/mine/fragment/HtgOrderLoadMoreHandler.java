package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to HtgOrderListFragment when the list reaches the end.
 */
class HtgOrderLoadMoreHandler implements LoadMoreHandler {

    final HtgOrderListFragment fragment;

    HtgOrderLoadMoreHandler(HtgOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The container argument is not used; only MORE is passed, and loadData picks the page.
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
