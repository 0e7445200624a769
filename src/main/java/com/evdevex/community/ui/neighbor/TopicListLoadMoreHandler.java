/*
 * When the load-more container reaches the end of the topic list, asks the owning topic list
 * screen for its next page with a MORE request.
 */
package com.evdevex.community.ui.neighbor;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class TopicListLoadMoreHandler implements LoadMoreHandler {
  final MyTopicListActivity activity;

  TopicListLoadMoreHandler(MyTopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    activity.requestTopics(DataReqType.MORE);
  }

}
