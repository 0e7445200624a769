/*
 * Drives pull-to-refresh for the media list, and a pull is allowed only when the activity's list
 * view can be pulled down.
 */
package com.evdevex.community.ui.media;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新列表
 */
class MyMediaListRefreshListener implements PtrHandler {
    final MyMediaListActivity activity;

    MyMediaListRefreshListener(MyMediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Without a network, the refresh is closed at once with a short minimum time, so no
            // load is started.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }

    }
}
