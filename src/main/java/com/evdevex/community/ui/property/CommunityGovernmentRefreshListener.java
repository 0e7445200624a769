/*
 * Pull-to-refresh callback for CommunityGovernmentActivity. A pull is allowed only when the list
 * can be pulled down. Starting a refresh reloads with REFRESH when online, or closes the header at
 * once when offline.
 */
package com.evdevex.community.ui.property;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 基层社区治理界面, 刷新回调事件
 */
class CommunityGovernmentRefreshListener implements PtrHandler {

    final CommunityGovernmentActivity activity;

    CommunityGovernmentRefreshListener(CommunityGovernmentActivity act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's listView rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            // Online, a 500 ms minimum keeps the header visible while loadData fetches fresh data.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, there is nothing to load, so refreshComplete ends the pull right away with
            // only a 50 ms minimum.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
