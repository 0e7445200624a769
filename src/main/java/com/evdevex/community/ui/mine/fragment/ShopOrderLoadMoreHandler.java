/*
 * Connects ShopOrderListFragment's load-more footer to its order loader. Each time the footer asks
 * for more rows, it passes the fragment and MORE to the static requestOrders.
 */
package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to ShopOrderListFragment when the list reaches the end.
 */
class ShopOrderLoadMoreHandler implements LoadMoreHandler {

    final ShopOrderListFragment fragment;

    ShopOrderLoadMoreHandler(ShopOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ShopOrderListFragment.requestOrders(fragment, GlobalEnums.DataReqType.MORE);
    }
}
