/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE data request; unlike
 * the refresh path, connectivity is not checked.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyRenthouseNewsLoadMoreListener implements LoadMoreHandler {

    final MyRenthouseNewsActivity activity;

    MyRenthouseNewsLoadMoreListener(MyRenthouseNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(DataReqType.MORE);
    }

}
