/*
 * When the goods detail comment list reaches its end, onLoadMore asks the activity for the next
 * page through loadCommentList with MORE.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FleaMarketGoodsDetailLoadMoreHandler implements LoadMoreHandler {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailLoadMoreHandler(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.loadCommentList(GlobalEnums.DataReqType.MORE);
    }
}
