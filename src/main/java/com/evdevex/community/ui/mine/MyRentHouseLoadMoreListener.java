/*
 * Forwards the footer's load-more event to the activity as a DataReqType.MORE house list load; no
 * network check is made here.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyRentHouseLoadMoreListener implements LoadMoreHandler {

    final MyRentHouseActivity activity;

    MyRentHouseLoadMoreListener(MyRentHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadHouseList(DataReqType.MORE);
    }

}
