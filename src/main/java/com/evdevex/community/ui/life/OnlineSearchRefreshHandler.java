/*
 * Runs pull-to-refresh for search results: a pull may start when the goods list view can be pulled
 * down, and a refresh resets the query to page 1 and requests goods with a new time-based tag and
 * type REFRESH, or, offline, releases the header at once.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OnlineSearchRefreshHandler implements PtrHandler {
    OnlineSearchActivity activity;
    OnlineSearchRefreshHandler(OnlineSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.goodsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // With no query yet, no request is sent.
            if(null != activity.goodsQuery) {
                // Page 1 makes the refresh start from the beginning instead of continuing from
                // pageIndex.
                activity.goodsQuery.setPageNumber(1);
                // The tag is stored on the activity first, then passed as both of the first two
                // arguments.
                activity.goodsInvoker =
                        String.valueOf(System.currentTimeMillis());
                activity.goodsLogic.getGoodsList(activity.goodsInvoker,
                        activity.goodsInvoker, GlobalEnums.DataReqType.REFRESH,
                        activity.goodsQuery);
            }
        } else {
            // Offline, the header is released after 50 ms without any request.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
