/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE request; unlike the
 * refresh handler, no network check is made here.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MaintenanceLoadMoreListener implements LoadMoreHandler {

    final MaintenanceActivity activity;

    MaintenanceLoadMoreListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestList(DataReqType.MORE);
    }

}
