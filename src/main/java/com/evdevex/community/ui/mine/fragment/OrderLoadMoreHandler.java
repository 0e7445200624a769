package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to OrderListFragment when the list reaches the end.
 */
class OrderLoadMoreHandler implements LoadMoreHandler {

    final OrderListFragment fragment;

    OrderLoadMoreHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The container argument is not used; only MORE is passed, and requestOrders picks the
        // page.
        fragment.requestOrders(GlobalEnums.DataReqType.MORE);
    }
}
