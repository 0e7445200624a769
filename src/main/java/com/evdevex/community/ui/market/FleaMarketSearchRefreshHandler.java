/*
 * Handles pull-to-refresh on the flea-market search list. A pull starts only as the activity's
 * listView permits, and results are reloaded through requestData with REFRESH.
 */
package com.evdevex.community.ui.market;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FleaMarketSearchRefreshHandler implements PtrHandler {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchRefreshHandler(FleaMarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Offline, the minimum loading time drops to 50 ms and the header is completed at once,
        // because no request runs to complete it. Online, it stays at least 500 ms.
        if (activity.checkNetworkConnected()) {
            activity.ptrFrame.setLoadingMinTime(500);
            activity.requestData(GlobalEnums.DataReqType.REFRESH);
        } else {
            activity.ptrFrame.setLoadingMinTime(50);
            activity.ptrFrame.refreshComplete();
        }
    }
}
