/*
 * Handles the merchant-type menu on the search page: a tap shows the item's text and sets
 * merchantType from the item's code through MerchantType.enumOf; no search starts here, and cancel
 * and confirm do nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class ShopMerchantSearchMenuListener implements MenuCallback {
    ShopMerchantSearchActivity activity;
    ShopMerchantSearchMenuListener(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int menuGroup) {

    }

    @Override
    public void onConfirm(int menuGroup, Object object) {

    }

    @Override
    public void onMenuClick(int menuGroup, int itemIndex, MenuItemInfo menuItem) {
        activity.merchantTypeView.setText(menuItem.getMenuText());
        activity.merchantType = GlobalEnums.MerchantType.enumOf(menuItem.getMenuCode());
    }
}
