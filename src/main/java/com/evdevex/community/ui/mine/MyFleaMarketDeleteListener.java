/*
 * Deletes a goods entry once the user confirms the dialog: the position fixed at construction
 * picks the item from goodsList, which is recorded as selected before a loading dialog and a
 * delete request go out.
 */
package com.evdevex.community.ui.mine;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MyFleaMarketDeleteListener implements DialogCallback {

    final MyFleaMarketActivity activity;

    private final int position;

    MyFleaMarketDeleteListener(MyFleaMarketActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        // Confirm does nothing when containIndex rejects the position or the item there is null.
        if (CollectionUtils.containIndex(activity.goodsList, position)) {
            FleaMarketGoodsInfo goodsInfo = activity.goodsList.get(position);
            if (goodsInfo != null) {
                activity.selectedGoods = goodsInfo;
                activity.showLoadingDialog(false);
                // Id from the clock in milliseconds, e.g. 123456789 becomes "123456789"; it is
                // stored on the activity before being passed to delMarketInfo.
                activity.deleteRequestId = String.valueOf(System.currentTimeMillis());
                activity.fleaMarketLogic.delMarketInfo(activity.deleteRequestId, activity.getUserId2(),
                        goodsInfo.getGoodsId());
            }
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

}
