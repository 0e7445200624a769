/*
 * Applies a choice from the search type menu: the label shows the item's text, and searchType
 * becomes the FleaMarketType that enumOf gives for the item's code. Confirm and cancel do nothing.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class FleaMarketSearchMenuListener implements MenuCallback {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchMenuListener(FleaMarketSearchActivity activity) {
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
        activity.typeLabel.setText(itemInfo.getMenuText());
        activity.searchType = FleaMarketType.enumOf(itemInfo.getMenuCode());
    }
}
