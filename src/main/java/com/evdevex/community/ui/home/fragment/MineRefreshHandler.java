/*
 * Pull-to-refresh callback for MineFragment that turns down the user's pull gesture. When a
 * refresh does begin, it either posts a delayed message to the fragment's handler if online, or
 * closes the refresh at once if offline.
 */
package com.evdevex.community.ui.home.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MineRefreshHandler implements PtrHandler {
    final MineFragment fragment;
    MineRefreshHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false means the layout never accepts a user pull on this page.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (this.fragment.checkNetworkConnected()) {
            this.fragment.refreshLayout.setLoadingMinTime(500);
            // delayed message back to the fragment's handler
            this.fragment.getHandler().sendEmptyMessageDelayed(268435477, 2000L);
            return;
        }
        // Offline path: a 50 ms minimum lets refreshComplete close the header almost at once,
        // instead of holding it for the 500 ms used online.
        this.fragment.refreshLayout.setLoadingMinTime(50);
        this.fragment.refreshLayout.refreshComplete();
    }
}
