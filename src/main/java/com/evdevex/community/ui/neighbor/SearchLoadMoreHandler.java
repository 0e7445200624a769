/*
 * When the results container reaches its end, asks the search screen for the next page of results
 * with a MORE request.
 */
package com.evdevex.community.ui.neighbor;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchLoadMoreHandler implements LoadMoreHandler {
  final NeighborSearchActivity activity;

  SearchLoadMoreHandler(NeighborSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    activity.requestResults(GlobalEnums.DataReqType.MORE);
  }

}
