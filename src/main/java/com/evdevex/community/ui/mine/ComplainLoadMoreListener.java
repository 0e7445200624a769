/*
 * Turns the list's load-more signal into a request for the next page of complaints, calling the
 * screen's requestData with the MORE request type.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 我的投诉界面加载更多事件监听器
 *
 */
class ComplainLoadMoreListener implements LoadMoreHandler {

    /**
     * The screen owns the list state and the fetch.
     */
    final ComplainActivity activity;

    ComplainLoadMoreListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(GlobalEnums.DataReqType.MORE);
    }
}
