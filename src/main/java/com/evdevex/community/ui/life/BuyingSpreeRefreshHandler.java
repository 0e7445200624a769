/*
 * Runs pull-to-refresh for the buying-spree list: a pull may start only when the activity's list
 * view can be pulled down, and a refresh reloads with type REFRESH unless a load is already
 * running or there is no network.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BuyingSpreeRefreshHandler implements PtrHandler {
    BuyingSpreeActivity activity;
    BuyingSpreeRefreshHandler(BuyingSpreeActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        boolean ok = PtrDefaultHandler.
                checkContentCanBePulledDown(frame, activity.listView, header);
        return ok;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            // With a network the header stays for at least 500 ms, so a fast reply does not make
            // it flicker.
            activity.refreshLayout.setLoadingMinTime(500);
            if (activity.dataStatusView.getDataStatus() !=
                    GlobalEnums.DataStatusType.LOADING)
                activity.loadByRequestType(DataReqType.REFRESH);
        }
        else {
            // Offline, no request is made and the header is released after only 50 ms.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
