/*
 * Pull-to-refresh handler for the list screen. It decides whether the list can be pulled down and,
 * once a refresh starts, either requests the first page again or ends the gesture at once when
 * there is no network.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HtgListRefreshHandler implements PtrHandler {

    final HtgListActivity activity;


    HtgListRefreshHandler(HtgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Checks activity.listView rather than the content view passed in, so a pull is allowed
        // only while that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestHtgList(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Without a connection the header stays up for only 50 ms and is closed at once, since
            // no request is sent that would complete it.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
