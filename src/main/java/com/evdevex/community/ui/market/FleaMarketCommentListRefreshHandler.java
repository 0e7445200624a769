/*
 * Handles pull-to-refresh on the flea-market comment list. A pull may start only when the
 * activity's listView allows it, and starting one reloads comments or, when offline, closes the
 * header at once.
 */
package com.evdevex.community.ui.market;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FleaMarketCommentListRefreshHandler implements PtrHandler {
    final FleaMarketCommentListActivity activity;

    FleaMarketCommentListRefreshHandler(FleaMarketCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Online, the header stays at least 500 ms while REFRESH reloads. Offline, it is held only
        // 50 ms and completed right away, because no load will end it.
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadComments(GlobalEnums.DataReqType.REFRESH);
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
