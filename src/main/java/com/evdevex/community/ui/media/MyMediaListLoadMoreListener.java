/*
 * Passes a load-more request from the cube-views load-more container to the list activity, which
 * loads the next data with the MORE request type.
 */
package com.evdevex.community.ui.media;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 加载更多列表
 */
class MyMediaListLoadMoreListener implements LoadMoreHandler {
    final MyMediaListActivity activity;

    MyMediaListLoadMoreListener(MyMediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(GlobalEnums.DataReqType.MORE);
    }
}
