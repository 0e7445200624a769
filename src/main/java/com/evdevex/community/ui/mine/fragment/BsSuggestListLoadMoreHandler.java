/*
 * Load-more callback for the suggestion list: when the footer container asks for more rows, it has
 * the owning BsSuggestListFragment fetch the next page with the MORE request type.
 */
package com.evdevex.community.ui.mine.fragment;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class BsSuggestListLoadMoreHandler implements LoadMoreHandler {

    final BsSuggestListFragment fragment;

    BsSuggestListLoadMoreHandler(BsSuggestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.requestData(GlobalEnums.DataReqType.MORE);
    }
}
