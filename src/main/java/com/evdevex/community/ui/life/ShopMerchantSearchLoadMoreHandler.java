/*
 * Forwards the list's load-more event to the activity, which loads more stores with type MORE.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ShopMerchantSearchLoadMoreHandler implements LoadMoreHandler {

    ShopMerchantSearchActivity activity;
    ShopMerchantSearchLoadMoreHandler(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadStores(GlobalEnums.DataReqType.MORE);
    }
}
