/*
 * Decides when UseChitActivity's voucher list may be pulled down and what a pull does. With a
 * network it asks the activity for a REFRESH load; without one it ends the pull at once.
 */
package com.evdevex.community.ui.mine;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler for the voucher picker list.
 */
class ChitPtrHandler implements PtrHandler {

    final UseChitActivity activity;

    ChitPtrHandler(UseChitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull test uses the activity's chitListView, not the content view the frame passes
        // in, so a pull only counts when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.chitListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Without a network the spinner closes at once and no request is sent.
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestChits(DataReqType.REFRESH);
        } else {
            // A 50 ms minimum lets the refreshComplete call below close the header almost at once.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

}
