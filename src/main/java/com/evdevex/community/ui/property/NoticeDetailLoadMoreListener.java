/*
 * Load-more callback for NoticeDetailActivity. When the comment list reaches its end, loadComments
 * is asked for the next page with the MORE request type.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 小区公告 详情界面，加载更多数据
 */
class NoticeDetailLoadMoreListener implements LoadMoreHandler {

    final NoticeDetailActivity activity;

    NoticeDetailLoadMoreListener(NoticeDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadComments(GlobalEnums.DataReqType.MORE);
    }
}
