/*
 * Forwards the list's load-more event to the activity as a MORE request, so paging state and the
 * network call stay inside the activity.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class BuyingSpreeLoadMoreHandler implements LoadMoreHandler {
    BuyingSpreeActivity activity;
    BuyingSpreeLoadMoreHandler(BuyingSpreeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadByRequestType(DataReqType.MORE);
    }
}
