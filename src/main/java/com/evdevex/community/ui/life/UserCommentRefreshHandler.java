/*
 * Runs pull-to-refresh for the user's comments: a pull may start only when the comment list view
 * can be pulled down, and a refresh reloads with type REFRESH whenever the network is up.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class UserCommentRefreshHandler implements PtrHandler {
    UserCommentActivity activity;
    UserCommentRefreshHandler(UserCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        // Tests the activity's comment list view rather than the content view the layout passes
        // in.
        boolean ok = PtrDefaultHandler.checkContentCanBePulledDown(
                frame, activity.commentListView, header);
        return ok;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if(activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadComments(GlobalEnums.DataReqType.REFRESH);
        }
        else {
            // Offline, the header is released after 50 ms and no load starts.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
