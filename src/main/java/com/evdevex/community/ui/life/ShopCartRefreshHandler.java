/*
 * Runs pull-to-refresh for the shop cart: the activity's viewState decides whether a pull may
 * start, and a refresh queries the cart with type REFRESH unless data is already loading or there
 * is no network.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopCartRefreshHandler implements PtrHandler {
    ShopCartActivity2 activity;
    ShopCartRefreshHandler(ShopCartActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean canDoRefresh = true;
        // viewState 3 allows a refresh only when the cart list is at its top, 4 blocks it, and any
        // other value allows it without checking the list.
        switch (activity.viewState) {
            case 3:
                canDoRefresh = PtrDefaultHandler.
                        checkContentCanBePulledDown(frame, activity.cartListView, header);
                break;
            case 4:
                canDoRefresh = false;
                break;
        }
        return canDoRefresh;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // No query is sent while the status view shows LOADING.
            if (activity.dataStatusView.getDataStatus() !=
                    GlobalEnums.DataStatusType.LOADING)
                activity.queryCart(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, the header is released after 50 ms.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
