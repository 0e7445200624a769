/*
 * Opens the shop's goods list screen when the more-goods area of a group-buy row is tapped,
 * passing the merchant id under "extra_store_id".
 */
package com.evdevex.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.ui.life.HtgGoodsListActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

class GoodsListClickListener implements View.OnClickListener {

    final GroupBuyAdapter adapter;
    private final GroupBuyInfo groupBuyInfo;

    GoodsListClickListener(GroupBuyAdapter groupBuyAdapter,GroupBuyInfo groupBuyInfo) {
        this.adapter=groupBuyAdapter;
        this.groupBuyInfo=groupBuyInfo;}

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped, and the merchant check guards the getId call below, so
        // rows without merchant info ignore the tap.
        if (!ClickUtils.isFastClick(v) && groupBuyInfo.getMerchantInfo() != null) {
            Bundle data = new Bundle();
            data.putString("extra_store_id", groupBuyInfo.getMerchantInfo().getId());
            AppUtils.openActivity(adapter.context, HtgGoodsListActivity.class, data);
        }
    }

}
