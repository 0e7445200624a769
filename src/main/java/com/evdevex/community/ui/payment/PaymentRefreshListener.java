/*
 * Links pull-to-refresh gestures to PaymentStatisticsActivity. A pull is allowed only when the
 * activity's list can be pulled down. When a refresh starts, data is loaded with the REFRESH type
 * if the network is up and no load is already running. Offline, the refresh is ended straight
 * away.
 */
package com.evdevex.community.ui.payment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PaymentRefreshListener implements PtrHandler {
    final PaymentStatisticsActivity activity;

    PaymentRefreshListener(PaymentStatisticsActivity paymentStatisticsActivity) {
        activity = paymentStatisticsActivity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's listView is checked instead of the content view the handler receives.
        return  PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            // A longer minimum loading time is set for a real load. The offline branch sets 50 and
            // then calls refreshComplete at once.
            activity.refreshLayout.setLoadingMinTime(500);
            // If the status view already shows LOADING, no second request is started on top of the
            // running one.
            if (activity.statusView.getDataStatus() != DataStatusType.LOADING) {
                activity.loadData(DataReqType.REFRESH);
            }
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
