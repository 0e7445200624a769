/*
 * Deletes a rental listing once the user confirms: the position fixed at construction picks the
 * entry from houseList, which is recorded as selected before the loading view and a delete
 * request.
 */
package com.evdevex.community.ui.mine;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class MyRentHouseDeleteListener implements DialogCallback {

    final MyRentHouseActivity activity;

    private final int position;

    MyRentHouseDeleteListener(MyRentHouseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        // Confirm does nothing when containIndex rejects the position or the entry there is null.
        if (CollectionUtils.containIndex(activity.houseList, position)) {
            RentHouseInfo rentHouseInfo = activity.houseList.get(position);
            if (rentHouseInfo != null) {
                activity.selectedHouse = rentHouseInfo;
                activity.showDefaultLoading();
                // Millisecond clock value as text, e.g. 123456789 becomes "123456789"; it is
                // stored on the activity and also passed to delMarketInfo.
                activity.deleteRequestId = String.valueOf(System.currentTimeMillis());
                activity.rentLogic.delMarketInfo(activity.deleteRequestId, activity.getUserId2(),
                        rentHouseInfo.getId());
            }
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

}
