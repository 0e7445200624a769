/*
 * Applies a menu pick in SdmSearchActivity. The picked text is shown in communityNameView, and the
 * menu position, not the text, is passed to setCurrentNb.
 */
package com.evdevex.community.ui.payment;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class SdmProvinceMenuListener implements MenuCallback {
    final SdmSearchActivity activity;

    SdmProvinceMenuListener(SdmSearchActivity sdmSearchActivity) {
        activity = sdmSearchActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }

    @Override
    public void onMenuClick(int actionType, int position, MenuItemInfo menuItemInfo) {
        activity.communityNameView.setText(menuItemInfo.getMenuText());
        activity.setCurrentNb(position);
    }
}
