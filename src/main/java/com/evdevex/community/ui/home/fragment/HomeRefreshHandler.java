/*
 * Decides when the home screen's pull-to-refresh may start and what a started refresh does. It
 * either reloads the fragment's data or, when the fragment refuses, closes the refresh at once.
 */
package com.evdevex.community.ui.home.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 首页刷新监听器
class HomeRefreshHandler implements PtrHandler {
    final HomeFragment homeFragment;

    HomeRefreshHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check runs on the fragment's own list view rather than the content view passed in,
        // so pulling starts only when that list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, homeFragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (this.homeFragment.canRefresh()) {
            homeFragment.ptrFrameLayout.setLoadingMinTime(500);
            homeFragment.loadData(DataReqType.REFRESH);
        } else {
            // A refresh that is not allowed is closed almost at once, with a 50 ms minimum instead
            // of the 500 ms kept for a real reload.
            homeFragment.ptrFrameLayout.setLoadingMinTime(50);
            homeFragment.ptrFrameLayout.refreshComplete();
        }
    }
}
