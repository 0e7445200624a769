/*
 * Connects the load-more footer of UseChitActivity's voucher list to its loader. Each time the
 * footer asks for more rows, it calls requestChits with MORE and leaves the paging to the
 * activity.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more handler for the voucher picker list.
 */
class ChitLoadMoreHandler implements LoadMoreHandler {

    final UseChitActivity activity;

    ChitLoadMoreHandler(UseChitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestChits(DataReqType.MORE);
    }
}
