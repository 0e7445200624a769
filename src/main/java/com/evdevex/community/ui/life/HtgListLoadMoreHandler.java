/*
 * Connects the list's load-more footer to the activity: each time the container asks for more, it
 * requests the next page through requestHtgList with the MORE type.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HtgListLoadMoreHandler implements LoadMoreHandler {

    final HtgListActivity activity;

    HtgListLoadMoreHandler(HtgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestHtgList(GlobalEnums.DataReqType.MORE);
    }
}
