/*
 * Menu callback for PassActivity's building list. A click shows the chosen item's text in
 * buildingText. Confirm and cancel do nothing, and no menu code is stored.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 门禁分配, 楼栋选择回调事件
 */
class PassMenuListener implements MenuCallback {

    final PassActivity activity;

    PassMenuListener(PassActivity act) {
        this.activity = act;
    }

    @Override
    public void onMenuClick(int which, int depth, MenuItemInfo menuItemInfo) {
        activity.buildingText.setText(menuItemInfo.getMenuText());
    }

    @Override
    public void onConfirm(int depth, Object data) {}

    @Override
    public void onCancel(int depth) {}
}
