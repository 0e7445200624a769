package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Sends a MORE request to GoodsFavoriteFragment when the list reaches the end.
 */
class GoodsFavoriteLoadMoreHandler implements LoadMoreHandler {

    final GoodsFavoriteFragment fragment;

    GoodsFavoriteLoadMoreHandler(GoodsFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The container argument is not used; only MORE is passed, and loadFavoriteGoods picks the
        // page.
        fragment.loadFavoriteGoods(GlobalEnums.DataReqType.MORE);
    }
}
