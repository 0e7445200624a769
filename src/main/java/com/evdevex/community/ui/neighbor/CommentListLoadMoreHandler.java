/*
 * When the load-more container reaches the end of the list, asks the owning comment list screen to
 * load its next page with a MORE request.
 */
package com.evdevex.community.ui.neighbor;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CommentListLoadMoreHandler implements LoadMoreHandler {
  final MyCommentListActivity activity;

  CommentListLoadMoreHandler(MyCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    activity.loadData(GlobalEnums.DataReqType.MORE);
  }

}
