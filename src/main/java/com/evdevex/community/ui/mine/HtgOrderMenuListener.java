/*
 * Handles a menu choice by copying an order item's decoded coupon number, formatted with the
 * copy_code string, through AppUtils.copy; the chosen entry's menu code carries the adapter
 * position of the goods item.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.TripleDesUtil;

class HtgOrderMenuListener implements MenuCallback {

    final HtgOrderDetailActivity activity;

    HtgOrderMenuListener(HtgOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(int requestCode, int which, MenuItemInfo item) {
        try {
            // The menu code must be a decimal position, e.g. "2" selects adapter item 2.
            int position = Integer.parseInt(item.getMenuCode());
            GoodsInfo goodsInfo = activity.adapter.getItem(position);
            String couponNo = TripleDesUtil.decode(goodsInfo.getCouponInfo().getCouponNo());
            AppUtils.copy(activity, activity.getString(R.string.copy_code, couponNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
    }

}
