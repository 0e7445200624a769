/*
 * Pull-to-refresh callback for the governance search screen. The pull is gated on whether the
 * activity's listView can be pulled down. Starting a refresh calls requestData with REFRESH when
 * online, or closes the header immediately when offline.
 */
package com.evdevex.community.ui.property;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 基层社区治理界面 搜索， 刷新数据回调
 */
class CommunityGovernmentSearchRefreshListener implements PtrHandler {

    final CommunityGovernmentSearchActivity activity;

    CommunityGovernmentSearchRefreshListener(CommunityGovernmentSearchActivity act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            // Online, the 500 ms minimum keeps the header up while results reload.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, no request is made, and refreshComplete ends the pull after a 50 ms
            // minimum.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
