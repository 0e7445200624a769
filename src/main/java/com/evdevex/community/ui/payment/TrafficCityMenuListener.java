/*
 * Handles a city pick in TrafficSearchActivity. A non-empty pick that differs from selectedCity is
 * stored and shown in cityView. It then triggers searchEngineIdentifier, whose reply sets which
 * identifier and engine-number input the new region needs.
 */
package com.evdevex.community.ui.payment;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class TrafficCityMenuListener implements MenuCallback {
    final TrafficSearchActivity activity;

    TrafficCityMenuListener(TrafficSearchActivity trafficSearchActivity) {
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
        String menuString = menuItemInfo.getMenuText();
        // Picking the same city again sends no request. A province click resets selectedCity to an
        // empty string, so the first city picked after that always starts a search.
        if(StringUtils.isNotEmpty(menuString) && !menuString.equals(activity.selectedCity)) {
            activity.selectedCity = menuItemInfo.getMenuText();
            activity.cityView.setText(activity.selectedCity);

            activity.searchEngineIdentifier();
        }
    }
}
