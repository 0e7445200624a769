/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE load; no network
 * check happens here.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyFleaMarketLoadMoreListener implements LoadMoreHandler {

    final MyFleaMarketActivity activity;

    MyFleaMarketLoadMoreListener(MyFleaMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(DataReqType.MORE);
    }

}
