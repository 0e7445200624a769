package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to ChitFragment when the list reaches the end.
 */
class ChitLoadMoreHandler implements LoadMoreHandler {

    final ChitFragment fragment;

    ChitLoadMoreHandler(ChitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The container argument is not used; only the request type MORE reaches requestData.
        fragment.requestData(GlobalEnums.DataReqType.MORE);
    }
}
