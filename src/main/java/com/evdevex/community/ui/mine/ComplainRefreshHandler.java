/*
 * Connects the complaint list's pull-to-refresh frame to the complaint screen. It decides whether
 * a pull may start. Once a refresh begins, it either requests fresh data or ends the refresh at
 * once when there is no network.
 */
package com.evdevex.community.ui.mine;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我的投诉界面刷新事件处理器
 *
 */
class ComplainRefreshHandler implements PtrHandler {

    final ComplainActivity activity;

    ComplainRefreshHandler(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The screen's list view is checked instead of the content argument, so a pull starts only
        // when that list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, a 50 ms minimum instead of 500 lets the header close almost at once.
            // refreshComplete is called here because this branch starts no request.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
