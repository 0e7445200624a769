/*
 * Opens the store detail screen when a group-buy row's store header is tapped. It passes the
 * merchant id under "extra_store_id", the same key GoodsListClickListener uses for the shop goods
 * list.
 */
package com.evdevex.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.ui.life.StoreDetailActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

class StoreDetailClickListener implements View.OnClickListener {

    final GroupBuyAdapter adapter;
    private final GroupBuyInfo groupBuyInfo;

    StoreDetailClickListener(final GroupBuyAdapter groupBuyAdapter, GroupBuyInfo groupBuyInfo) {
        this.adapter = groupBuyAdapter;
        this.groupBuyInfo=groupBuyInfo;
    }

    @Override
    public void onClick(View v) {

        // Fast repeat taps are dropped, and the merchant check guards the getId call, so rows
        // without merchant info ignore the tap.
        if (!ClickUtils.isFastClick(v) && groupBuyInfo.getMerchantInfo() != null) {
            Bundle data = new Bundle();
            data.putString("extra_store_id", groupBuyInfo.getMerchantInfo().getId());
            AppUtils.openActivity(adapter.context, StoreDetailActivity.class, data);
        }
    }
}
