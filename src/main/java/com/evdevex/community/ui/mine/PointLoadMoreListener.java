/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE request; no network
 * check happens on this path.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class PointLoadMoreListener implements LoadMoreHandler {

    final PointActivity activity;

    PointLoadMoreListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(DataReqType.MORE);
    }

}
