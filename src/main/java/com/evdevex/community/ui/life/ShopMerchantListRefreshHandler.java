/*
 * Runs pull-to-refresh for the merchant list: a pull may start when the list view can be pulled
 * down, and a refresh reloads with type REFRESH whenever the network is up, with no check for a
 * load already in progress.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopMerchantListRefreshHandler implements PtrHandler {
    ShopMerchantListActivity activity;
    ShopMerchantListRefreshHandler(ShopMerchantListActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadData(GlobalEnums.DataReqType.REFRESH);
        }
        else {
            // Offline, the header is released after 50 ms and no load starts.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
