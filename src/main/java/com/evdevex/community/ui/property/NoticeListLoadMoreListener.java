/*
 * Load-more callback for NoticeListActivity. Reaching the end of the list calls loadNotices with
 * the MORE request type for the next page.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 小区公告列表， 加载更多数据回调事件
 */
class NoticeListLoadMoreListener implements LoadMoreHandler {

    final NoticeListActivity activity;

    NoticeListLoadMoreListener(NoticeListActivity act) {
        this.activity = act;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadNotices(GlobalEnums.DataReqType.MORE);
    }
}
