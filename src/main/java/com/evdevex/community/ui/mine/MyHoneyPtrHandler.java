/*
 * Gates pull-to-refresh on the honey list: a pull is allowed only at the list top, and a refresh
 * loads the list only when its status view is not already loading.
 */
package com.evdevex.community.ui.mine;

import android.view.View;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MyHoneyPtrHandler implements PtrHandler {

    final MyHoneyActivity activity;

    MyHoneyPtrHandler(MyHoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // While the status view reports LOADING, the pull issues no second request.
        if (activity.listStatusView.getDataStatus() != DataStatusType.LOADING) {
            activity.loadHoneyList(DataReqType.REFRESH);
        }
    }

}
