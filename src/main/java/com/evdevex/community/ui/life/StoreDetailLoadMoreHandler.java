/*
 * Forwards the comment list's load-more event to the activity as a MORE comments request.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class StoreDetailLoadMoreHandler implements LoadMoreHandler {
    StoreDetailActivity activity;
    StoreDetailLoadMoreHandler(StoreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestComments(GlobalEnums.DataReqType.MORE);
    }
}
