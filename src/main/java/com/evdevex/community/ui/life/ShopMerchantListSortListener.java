/*
 * Handles the sort menu of the merchant list: the picked item's text goes into the order label,
 * its code into screeningCode, and the list reloads from the start with type INIT.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class ShopMerchantListSortListener implements MenuCallback {
    ShopMerchantListActivity activity;
    ShopMerchantListSortListener(ShopMerchantListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {

    }

    @Override
    public void onMenuItemClick(int pos) {
        // pos indexes orderList, so the menu must show that list in the same order.
        MenuItemInfo selectedItem = activity.orderList.get(pos);
        activity.orderText.setText(selectedItem.getMenuText());
        activity.screeningCode = selectedItem.getMenuCode();
        activity.loadData(GlobalEnums.DataReqType.INIT);
    }
}
