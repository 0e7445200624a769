/*
 * Opens the goods detail screen when a row in a shop's embedded goods list is tapped, passing that
 * goods id under "extra_goods_id". The listener holds the GroupBuyInfo of the shop row it belongs
 * to and looks the goods up by the clicked position in that info's goods list.
 */
package com.evdevex.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.ClickUtils;

class GoodsItemClickListener2 implements AdapterView.OnItemClickListener {

    final GroupBuyAdapter adapter;
    private final GroupBuyInfo groupBuyInfo;
    GoodsItemClickListener2(final GroupBuyAdapter groupBuyAdapter,GroupBuyInfo groupBuyInfo){
        this.adapter=groupBuyAdapter;
        this.groupBuyInfo=groupBuyInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps that ClickUtils judges too close to the previous one are dropped.
        if (!ClickUtils.isFastClick(view)) {
            Bundle data = new Bundle();
            // The clicked position indexes the same list that the inner GroupBuyGoodsAdapter
            // displays.
            data.putString("extra_goods_id", groupBuyInfo.getGoodsList()
                    .get(position).getId());
            AppUtils.openActivity(adapter.context, HtgDetailActivity.class, data);
        }
    }

}
