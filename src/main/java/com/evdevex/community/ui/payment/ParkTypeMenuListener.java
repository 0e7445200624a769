/*
 * Reacts to a pick from a menu dialog in ParkActivity. The picked text goes into the province
 * field. When the plate number field then holds exactly five trimmed characters, the bill info is
 * loaded again. Cancel and confirm do nothing.
 */
package com.evdevex.community.ui.payment;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class ParkTypeMenuListener implements MenuCallback {
    final ParkActivity activity;

    ParkTypeMenuListener(ParkActivity parkActivity) {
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
        activity.provinceText.setText(menuItemInfo.getMenuText());

        // Empty text or any length other than 5 after trimming skips the reload. The new province
        // is then used by the next reload.
        if(StringUtils.isNotEmpty(activity.plateNumberEdit.getText().toString())
                && 5 == activity.plateNumberEdit.getText().toString().trim().length()) {
            activity.initParkBillInfo();
        }
    }
}
