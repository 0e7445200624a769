/*
 * Handles the copy menu on the payment-success screen. The chosen item's code is read as an
 * adapter position, that order's coupon number is passed through TripleDesUtil.decode, and the
 * formatted text is copied with AppUtils.copy.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.order.SubHtgOrderTnInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;
import com.evdevex.community.utils.AppUtils;
import com.evdevex.community.utils.TripleDesUtil;

/**
 * 菜单监听器
 */
class HtgPaySuccessMenuListener implements MenuCallback {

    final HtgPaySuccessActivity activity;

    HtgPaySuccessMenuListener(HtgPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int dialogId, Object data) {

    }

    @Override
    public void onCancel(int dialogId) {

    }

    @Override
    public void onMenuClick(int dialogId, int position, MenuItemInfo item) {
        try {
            // The menu code is parsed as the adapter index, e.g. "2" reads item 2; a non-numeric
            // code throws NumberFormatException, which the catch below handles.
            int index = Integer.parseInt(item.getMenuCode());
            SubHtgOrderTnInfo subHtgInfo = activity.adapter.getItem(index);
            String couponNo = TripleDesUtil.decode(subHtgInfo.getCouponNo());
            AppUtils.copy(activity, activity.getString(R.string.coupon_code_copy_format, couponNo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
