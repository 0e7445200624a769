/*
 * Pull-to-refresh handler for the search results. Pulling is allowed only while resultList is at
 * its top. A started refresh reloads the first page when online, or closes straight away when
 * offline.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HtgSearchRefreshHandler implements PtrHandler {

    final HtgSearchActivity activity;

    HtgSearchRefreshHandler(HtgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.resultList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            // The 500 ms minimum keeps the refresh header visible for at least that long, even if
            // results come back sooner.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadHtgList(GlobalEnums.DataReqType.REFRESH);
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
