/*
 * Handles pull-to-refresh on the goods detail screen. A pull is allowed as the activity's listView
 * permits, and starting one reloads the comment list or, when offline, closes the header at once.
 */
package com.evdevex.community.ui.market;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FleaMarketGoodsDetailRefreshHandler implements PtrHandler {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailRefreshHandler(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's listView is checked instead of the content argument, so that list alone
        // decides whether a pull can start.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.ptrFrame.setLoadingMinTime(500);
            // No REFRESH request is sent while commentStatusView reports LOADING, so a pull during
            // a running load does not start a second one.
            if (activity.commentStatusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
                activity.loadCommentList(GlobalEnums.DataReqType.REFRESH);
            }
        } else {
            activity.ptrFrame.setLoadingMinTime(50);
            activity.ptrFrame.refreshComplete();
        }
    }
}
