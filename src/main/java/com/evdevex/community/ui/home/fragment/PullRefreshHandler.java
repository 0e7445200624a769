/*
 * Allows a pull only while the fragment's scroll view can be pulled down, then starts an advert
 * request and posts a delayed message to the fragment's handler.
 */
package com.evdevex.community.ui.home.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh for the life tab: requests the adverts again and closes the header through
 * message 268435475.
 */
class PullRefreshHandler implements PtrHandler {
    final LifeFragment fragment;

    PullRefreshHandler(LifeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The fragment's own scroll view is checked instead of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.fragment.scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.requestAdverts();
        this.fragment.getHandler().sendEmptyMessageDelayed(268435475, 1000L);
    }
}
