/*
 * Pull-to-refresh callback for NeighborFragment. A pull is allowed only while the fragment's list
 * is at its top. A started refresh reloads topics when online and no load is already running, and
 * closes the header immediately when offline.
 */
package com.evdevex.community.ui.home.fragment;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NeighborRefreshHandler implements PtrHandler {
    final NeighborFragment fragment;
    NeighborRefreshHandler(NeighborFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's listView rather than the content view passed in, so the pull
        // starts only when that list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (this.fragment.checkNetworkConnected()) {
            this.fragment.refreshLayout.setLoadingMinTime(500);
            // Skipping while the status view shows LOADING keeps a pull from sending a second
            // topic request alongside one already running.
            if (this.fragment.dataStatusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
                this.fragment.loadTopics(GlobalEnums.DataReqType.REFRESH);
                return;
            }
            return;
        }
        this.fragment.refreshLayout.setLoadingMinTime(50);
        this.fragment.refreshLayout.refreshComplete();
    }
}
