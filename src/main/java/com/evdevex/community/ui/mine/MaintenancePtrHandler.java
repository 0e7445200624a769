/*
 * Gates pull-to-refresh on the maintenance list: a pull starts only at the list top, and a started
 * refresh either requests the list or, offline, closes at once.
 */
package com.evdevex.community.ui.mine;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MaintenancePtrHandler implements PtrHandler {

    final MaintenanceActivity activity;

    MaintenancePtrHandler(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the activity's list rather than the content view argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestList(DataReqType.REFRESH);
        } else {
            // A 50 ms minimum instead of 500 lets the header close almost immediately when no
            // request is sent.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

}
