/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE honey list load,
 * with no network check on this path.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyHoneyLoadMoreListener implements LoadMoreHandler {

    final MyHoneyActivity activity;

    MyHoneyLoadMoreListener(MyHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadHoneyList(DataReqType.MORE);
    }

}
