/*
 * Handles pull-to-refresh on the rent-house detail screen. A pull is allowed as the activity's
 * listView permits, and starting one reloads comments or, when offline, ends the refresh at once.
 */
package com.evdevex.community.ui.market;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RentHouseDetailRefreshHandler implements PtrHandler {
    final RentHouseDetaliActivity activity;

    RentHouseDetailRefreshHandler(RentHouseDetaliActivity activity) {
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
            // While statusView reports LOADING, no REFRESH request is sent, so a pull during a
            // running load does not overlap it.
            if (activity.statusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
                activity.requestComments(GlobalEnums.DataReqType.REFRESH);
            }
        } else {
            // Offline, the header is held only 50 ms and completed here, because no request will
            // complete it.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
