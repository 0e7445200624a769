/*
 * Load-more callback that asks NeighborFragment for the next batch of topics whenever the list
 * container signals it has reached its end.
 */
package com.evdevex.community.ui.home.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class NeighborLoadMoreHandler implements LoadMoreHandler {
    final NeighborFragment fragment;
    NeighborLoadMoreHandler(NeighborFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // MORE marks this as a next-page request, distinct from the REFRESH type sent by
        // NeighborRefreshHandler.
        this.fragment.loadTopics(GlobalEnums.DataReqType.MORE);
    }
}
