/*
 * Applies a city chosen from a menu on the release screen: cityView shows the item's text and
 * cityType keeps the item's code. Confirm and cancel are no-ops.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class ReleaseMenuListener implements MenuCallback {
    final ReleaseInformationaActivity activity;

    ReleaseMenuListener(ReleaseInformationaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int type, Object obj) {
    }

    @Override
    public void onCancel(int type) {
    }

    @Override
    public void onMenuClick(int action, int index, MenuItemInfo itemInfo) {
        activity.cityView.setText(itemInfo.getMenuText());
        activity.cityType = itemInfo.getMenuCode();
    }
}
