/*
 * Passes the rent-house detail list's load-more event to the activity, which loads the next page
 * of comments through requestComments with MORE.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class RentHouseDetailLoadMoreHandler implements LoadMoreHandler {
    final RentHouseDetaliActivity activity;

    RentHouseDetailLoadMoreHandler(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.requestComments(GlobalEnums.DataReqType.MORE);
    }
}
