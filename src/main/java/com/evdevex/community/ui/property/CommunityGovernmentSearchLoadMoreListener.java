/*
 * Load-more callback for CommunityGovernmentSearchActivity. Reaching the end of the results asks
 * requestData for the next page using the MORE request type.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 基层社区治理界面，搜索，加载更多回调事件
 */
class CommunityGovernmentSearchLoadMoreListener implements LoadMoreHandler {

    final CommunityGovernmentSearchActivity activity;

    CommunityGovernmentSearchLoadMoreListener(CommunityGovernmentSearchActivity act) {
        this.activity = act;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(GlobalEnums.DataReqType.MORE);
    }
}
