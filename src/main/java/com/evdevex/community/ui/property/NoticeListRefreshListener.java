/*
 * Pull-to-refresh callback for NoticeListActivity. The pull is gated on whether listView can be
 * pulled down. Starting a refresh reloads notices with REFRESH when online, or finishes the header
 * at once when offline.
 */
package com.evdevex.community.ui.property;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 小区公告列表， 刷新数据回调函数
 */
class NoticeListRefreshListener implements PtrHandler {

    final NoticeListActivity activity;

    NoticeListRefreshListener(NoticeListActivity act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            // Online, the 500 ms minimum keeps the header shown while notices reload.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadNotices(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, nothing is requested, and refreshComplete closes the header after 50 ms.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
