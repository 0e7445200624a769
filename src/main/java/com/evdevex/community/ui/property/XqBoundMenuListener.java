/*
 * Menu callback for XqBoundActivity's list of relations to the neighborhood. A click shows the
 * picked text in ownerRelationView and stores the item's code in identity. Confirm and cancel do
 * nothing.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 业主与小区关系选择监听 类
 */
class XqBoundMenuListener implements MenuCallback {

    final XqBoundActivity activity;

    XqBoundMenuListener(XqBoundActivity act) {
        this.activity = act;
    }

    @Override
    public void onMenuClick(int which, int depth, MenuItemInfo menuItemInfo) {
        activity.ownerRelationView.setText(menuItemInfo.getMenuText());
        // The code kept in identity is what the activity holds, not the display text.
        activity.identity = menuItemInfo.getMenuCode();
    }

    @Override
    public void onConfirm(int depth, Object data) {}

    @Override
    public void onCancel(int depth) {}
}
