/*
 * Load-more callback for CommunityGovernmentActivity. Each time the list reaches its end, the next
 * page is requested through loadData with the MORE request type.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 基层社区治理界面，加载更多回调事件
 */
class CommunityGovernmentLoadMoreListener implements LoadMoreHandler {

    final CommunityGovernmentActivity activity;

    CommunityGovernmentLoadMoreListener(CommunityGovernmentActivity act) {
        this.activity = act;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(GlobalEnums.DataReqType.MORE);
    }
}
