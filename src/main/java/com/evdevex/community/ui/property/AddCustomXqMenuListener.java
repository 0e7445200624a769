/*
 * Menu callback for AddCustomXqActivity's city list. A click writes the item's text into cityView
 * and its code into defaultCityCode. Confirm and cancel do nothing.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 添加小区 城市选择回调
 */
class AddCustomXqMenuListener implements MenuCallback {

    final AddCustomXqActivity activity;

    AddCustomXqMenuListener(AddCustomXqActivity act) {
        this.activity = act;
    }

    @Override
    public void onMenuClick(int which, int depth, MenuItemInfo menuItemInfo) {
        activity.cityView.setText(menuItemInfo.getMenuText());
        // The code, not the shown text, is what the activity keeps as the chosen city.
        activity.defaultCityCode = menuItemInfo.getMenuCode();
    }

    @Override
    public void onConfirm(int depth, Object data) {}

    @Override
    public void onCancel(int depth) {}
}
