/*
 * Decides when the topic detail screen may be pulled down to refresh, and starts that refresh. The
 * network state picks between sending a real request and finishing at once.
 */
package com.evdevex.community.ui.neighbor;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TopicDetailRefreshHandler implements PtrHandler {
    final TopicDetailActivity2 activity;

    TopicDetailRefreshHandler(TopicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's comment list rather than the content view that the frame passes
        // in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.commentListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // Skips a new request while the status view already shows loading, so repeated pulls
            // do not stack up requests.
            if (activity.commentStatusView.getDataStatus() != DataStatusType.LOADING) {
                activity.requestTopicList(DataReqType.REFRESH);
            }
        } else {
            // Offline, the short minimum time lets refreshComplete close the indicator almost at
            // once.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
