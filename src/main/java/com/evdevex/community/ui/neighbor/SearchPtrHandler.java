/*
 * Drives pull-to-refresh for the search screen. Pulling is allowed only when the result list can
 * be pulled down, judged by the library default. A refresh requests results again while online, or
 * closes the header at once while offline.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SearchPtrHandler implements PtrHandler {
  final NeighborSearchActivity activity;

  SearchPtrHandler(NeighborSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.resultList, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    if (activity.checkNetworkConnected()) {
      // Online, the refresh header stays at least 500 ms while results reload.
      activity.refreshLayout.setLoadingMinTime(500);
      activity.requestResults(GlobalEnums.DataReqType.REFRESH);
    } else {
      // Offline, nothing is requested; the 50 ms minimum lets the header close almost immediately.
      activity.refreshLayout.setLoadingMinTime(50);
      activity.refreshLayout.refreshComplete();
    }
  }

}
