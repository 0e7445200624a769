/*
 * Pull-to-refresh callback for NoticeDetailActivity's comments. A pull is allowed only when
 * listView can be pulled down. Comments reload with REFRESH only when online and when no load is
 * already showing.
 */
package com.evdevex.community.ui.property;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 小区公告 详情界面， 刷新数据
 */
class NoticeDetailRefreshListener implements PtrHandler {

    final NoticeDetailActivity activity;

    NoticeDetailRefreshListener(NoticeDetailActivity act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // While statusView reports LOADING, no second REFRESH request is started.
            if(activity.statusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
                activity.loadComments(GlobalEnums.DataReqType.REFRESH);
            }
        } else {
            // Offline, the pull ends at once through refreshComplete with a 50 ms minimum.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
