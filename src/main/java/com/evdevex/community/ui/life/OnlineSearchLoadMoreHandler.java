/*
 * Requests the next page of search results when the list asks for more, updating the activity's
 * query and request tag before calling the goods logic.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class OnlineSearchLoadMoreHandler implements LoadMoreHandler {

    OnlineSearchActivity activity;
    OnlineSearchLoadMoreHandler(OnlineSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Without a query nothing is requested.
        if(null != activity.goodsQuery) {
            // The page is one past pageIndex, e.g. pageIndex 2 asks for page 3.
            activity.goodsQuery.setPageNumber(activity.pageIndex + 1);
            // The new time-based tag is stored before the call and passed as both of its first two
            // arguments.
            activity.goodsInvoker =
                    String.valueOf(System.currentTimeMillis());
            activity.goodsLogic.getGoodsList(activity.goodsInvoker,
                    activity.goodsInvoker, GlobalEnums.DataReqType.MORE,
                    activity.goodsQuery);
        }
    }
}
