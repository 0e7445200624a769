package com.evdevex.community.ui.mine.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh for ShopOrderListFragment; needs listView and refreshLayout to be set up already.
 */
class ShopOrderRefreshHandler implements PtrHandler {

    final ShopOrderListFragment fragment;

    ShopOrderRefreshHandler(ShopOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh starts only when the list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no network the spinner is closed at once and no request is sent.
        if (fragment.checkNetworkConnected()) {
            // The spinner stays at least 500 ms even if the shop orders return sooner.
            fragment.refreshLayout.setLoadingMinTime(500);
            ShopOrderListFragment.requestOrders(fragment, GlobalEnums.DataReqType.REFRESH);
        } else {
            // Both branches set the minimum because it persists on refreshLayout; 50 ms lets the
            // offline close finish almost at once.
            fragment.refreshLayout.setLoadingMinTime(50);
            fragment.refreshLayout.refreshComplete();
        }
    }
}
