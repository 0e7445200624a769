/*
 * Drives pull-to-refresh for the user's topic list. Pulling is allowed only when the activity's
 * topic list can be pulled down, judged by the library default. A refresh requests topics again
 * while online, or ends at once while offline.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TopicListPtrHandler implements PtrHandler {
  final MyTopicListActivity activity;

  TopicListPtrHandler(MyTopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.topicList, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    if (activity.checkNetworkConnected()) {
      // Online, the header stays at least 500 ms while the REFRESH request runs.
      activity.refreshLayout.setLoadingMinTime(500);
      activity.requestTopics(GlobalEnums.DataReqType.REFRESH);
    } else {
      // Offline, no request is sent; the 50 ms minimum lets the header close almost immediately.
      activity.refreshLayout.setLoadingMinTime(50);
      activity.refreshLayout.refreshComplete();
    }
  }

}
