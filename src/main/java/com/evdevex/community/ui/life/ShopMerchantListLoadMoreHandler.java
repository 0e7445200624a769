/*
 * Forwards the list's load-more event to the activity, which loads the next merchants with type
 * MORE.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ShopMerchantListLoadMoreHandler implements LoadMoreHandler {
    ShopMerchantListActivity activity;
    ShopMerchantListLoadMoreHandler(ShopMerchantListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(GlobalEnums.DataReqType.MORE);
    }
}
