/*
 * Turns the list's load-more signal into a request for the next page of vouchers, calling the
 * screen's loadChits with the MORE request type.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 选择代金券界面加载更多事件监听器
 *
 */
class SelectChitLoadMoreListener implements LoadMoreHandler {

    /**
     * The screen owns the voucher list and the fetch.
     */
    final SelectChitActivity activity;

    SelectChitLoadMoreListener(SelectChitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadChits(GlobalEnums.DataReqType.MORE);
    }
}
