/*
 * Writes a province abbreviation picked from the menu into TrafficSearchActivity's provinceView.
 * The province click that opened the menu has already cleared the city, selectedCity and both
 * hints.
 */
package com.evdevex.community.ui.payment;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class TrafficProvinceMenuListener implements MenuCallback {
    final TrafficSearchActivity activity;

    TrafficProvinceMenuListener(TrafficSearchActivity trafficSearchActivity) {
        activity = trafficSearchActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }

    @Override
    public void onMenuClick(int actionType, int position, MenuItemInfo menuItemInfo) {
        activity.provinceView.setText(menuItemInfo.getMenuText());
    }
}
