/*
 * Forwards the list's load-more event to the activity, which loads more of the user's comments
 * with type MORE.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class UserCommentLoadMoreHandler implements LoadMoreHandler {
    UserCommentActivity activity;
    UserCommentLoadMoreHandler(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadComments(GlobalEnums.DataReqType.MORE);
    }
}
