/*
 * Links the pull-to-refresh layout of FleaMarketListFragment to its loadData, reading the
 * fragment's package-private listView and ptrLayout.
 */
package com.evdevex.community.ui.market.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FleaMarketPtrHandler implements PtrHandler {

    final FleaMarketListFragment fragment;

    FleaMarketPtrHandler(FleaMarketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the fragment's list rather than the passed content view, so a pull starts only
        // when that list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // When checkAppActive is true, the header stays at least 500 ms while a REFRESH loads.
        // Otherwise the refresh ends almost at once with a 50 ms minimum, and no request is sent.
        if(fragment.checkAppActive()){
            fragment.ptrLayout.setLoadingMinTime(500);
            fragment.loadData(GlobalEnums.DataReqType.REFRESH);
        }else {
            fragment.ptrLayout.setLoadingMinTime(50);
            fragment.ptrLayout.refreshComplete();
        }
    }
}
