/*
 * Connects the search results' load-more footer to the search screen. Whenever the container asks
 * for more, it loads the next page through loadHtgList with the MORE type.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HtgSearchLoadMoreHandler implements LoadMoreHandler {

    final HtgSearchActivity activity;

    HtgSearchLoadMoreHandler(HtgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadHtgList(GlobalEnums.DataReqType.MORE);
    }
}
