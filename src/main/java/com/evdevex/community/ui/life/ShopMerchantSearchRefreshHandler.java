/*
 * Runs pull-to-refresh for merchant search results: a pull may start when the list view can be
 * pulled down, and a refresh reloads stores with type REFRESH when the network is up.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopMerchantSearchRefreshHandler implements PtrHandler {
    ShopMerchantSearchActivity activity;
    ShopMerchantSearchRefreshHandler(ShopMerchantSearchActivity activity) {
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
            activity.loadStores(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, the header is released after 50 ms and no load starts.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
