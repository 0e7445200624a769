/*
 * Bridges the load-more container of the flea-market comment list to its activity. When the list
 * asks for more rows, the activity's loadComments runs with the MORE request type.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FleaMarketCommentListLoadMoreHandler implements LoadMoreHandler {
    final FleaMarketCommentListActivity activity;

    FleaMarketCommentListLoadMoreHandler(FleaMarketCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.loadComments(GlobalEnums.DataReqType.MORE);
    }
}
