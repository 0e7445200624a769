/*
 * Connects MerchantFavoriteFragment's load-more footer to its loader. Each time the footer reaches
 * the end of the list, it calls loadData with MORE and leaves paging to the fragment.
 */
package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to MerchantFavoriteFragment when the list reaches the end.
 */
class MerchantFavoriteLoadMoreHandler implements LoadMoreHandler {

    final MerchantFavoriteFragment fragment;

    MerchantFavoriteLoadMoreHandler(MerchantFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
