/*
 * Reacts to a pick from a menu dialog in ParkActivity. The picked text goes into the activity's
 * city field. When the plate number field then holds exactly five trimmed characters, the bill
 * info is loaded again. Cancel and confirm do nothing.
 */
package com.evdevex.community.ui.payment;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class ParkLevelMenuListener implements MenuCallback {
    final ParkActivity activity;

    ParkLevelMenuListener(ParkActivity parkActivity) {
        activity = parkActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }

    @Override
    public void onMenuClick(int actionType, int position, MenuItemInfo menuItemInfo) {
        activity.cityText.setText(menuItemInfo.getMenuText());

        // The field has to be non-empty and exactly 5 characters long after trimming, so a plate
        // of 4 or 6 characters changes the field but loads no bill.
        if(StringUtils.isNotEmpty(activity.plateNumberEdit.getText().toString())
                && 5 == activity.plateNumberEdit.getText().toString().trim().length()) {
            activity.initParkBillInfo();
        }
    }
}
