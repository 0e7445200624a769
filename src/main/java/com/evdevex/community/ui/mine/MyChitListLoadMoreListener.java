/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE load; no network
 * check is done on this path.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyChitListLoadMoreListener implements LoadMoreHandler {

    final MyChitListActivity activity;

    MyChitListLoadMoreListener(MyChitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(DataReqType.MORE);
    }

}
