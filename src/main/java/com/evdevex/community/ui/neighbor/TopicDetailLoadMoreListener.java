/*
 * Passes the comment list's load-more event back to the topic detail activity, which then requests
 * the next page of comments with the MORE request type.
 */
package com.evdevex.community.ui.neighbor;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class TopicDetailLoadMoreListener implements LoadMoreHandler {
    final TopicDetailActivity2 activity;

    TopicDetailLoadMoreListener(TopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestCommentList(DataReqType.MORE);
    }
}
