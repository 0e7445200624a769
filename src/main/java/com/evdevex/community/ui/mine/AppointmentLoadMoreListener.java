/*
 * Turns the list's load-more signal into a request for the next page of appointments, calling the
 * screen's loadData with the MORE request type.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 我的预约界面加载更多事件监听处理器
 *
 */
class AppointmentLoadMoreListener implements LoadMoreHandler {

    /**
     * The screen owns the list state and the fetch; this listener passes no data of its own.
     */
    final AppointmentActivity activity;

    AppointmentLoadMoreListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(GlobalEnums.DataReqType.MORE);
    }
}
