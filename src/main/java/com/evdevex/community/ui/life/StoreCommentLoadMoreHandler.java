/*
 * Forwards the list's load-more event to the activity, which loads more comments with type MORE.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class StoreCommentLoadMoreHandler implements LoadMoreHandler {

    StoreCommentActivity activity;
    StoreCommentLoadMoreHandler(StoreCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadComments(GlobalEnums.DataReqType.MORE);
    }
}
