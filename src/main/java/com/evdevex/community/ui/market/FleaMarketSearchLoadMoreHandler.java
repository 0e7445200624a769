/*
 * Forwards the flea-market search list's load-more event to the activity, which fetches the next
 * page through requestData with the MORE request type.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FleaMarketSearchLoadMoreHandler implements LoadMoreHandler {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchLoadMoreHandler(FleaMarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.requestData(GlobalEnums.DataReqType.MORE);
    }
}
