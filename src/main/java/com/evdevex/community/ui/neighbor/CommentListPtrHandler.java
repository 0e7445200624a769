/*
 * Drives pull-to-refresh for the comment list screen. Pulling is allowed only when the activity's
 * list view can be pulled down, judged by the library default. A refresh reloads from the first
 * page while online, or ends at once while offline.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CommentListPtrHandler implements PtrHandler {
  final MyCommentListActivity activity;

  CommentListPtrHandler(MyCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    if (activity.checkNetworkConnected()) {
      // Online, the header stays at least 500 ms while the REFRESH request runs.
      activity.ptrFrame.setLoadingMinTime(500);
      activity.loadData(GlobalEnums.DataReqType.REFRESH);
    } else {
      // Offline, no request is made, so a 50 ms minimum lets the header close almost at once.
      activity.ptrFrame.setLoadingMinTime(50);
      activity.ptrFrame.refreshComplete();
    }
  }

}
