/*
 * Runs pull-to-refresh for the store detail page: merchant type and verification status decide
 * whether a pull may start, and a refresh requests comments with type REFRESH unless comments are
 * loading or there is no network.
 */
package com.evdevex.community.ui.life;

import android.view.View;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class StoreDetailRefreshHandler implements PtrHandler {
    StoreDetailActivity activity;
    StoreDetailRefreshHandler(StoreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // CONVENIENT_SERVICE never refreshes; SUPPLY_BUSINESS and PERIPHERAL_MERCHANT refresh only
        // when verified and the comment list is at its top; any other type refreshes without
        // checking the list.
        boolean canDoRefresh = false;
        switch (activity.merchant.getMerchantType()) {
            case CONVENIENT_SERVICE:
                break;
            case SUPPLY_BUSINESS:
            case PERIPHERAL_MERCHANT:
                // The constant comes first, so a null status gives false instead of throwing.
                if("已认证".equals(activity.merchant.getRzStatus()))
                    canDoRefresh = PtrDefaultHandler.
                            checkContentCanBePulledDown(frame, activity.commentListView, header);
                break;
            default:
                canDoRefresh = true;
                break;
        }
        return canDoRefresh;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.checkNetworkConnected()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // No request while the comment status view shows LOADING.
            if (activity.commentStatusView.getDataStatus() !=
                    GlobalEnums.DataStatusType.LOADING)
                activity.requestComments(GlobalEnums.DataReqType.REFRESH);
        } else {
            // Offline, the header is released after 50 ms.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
