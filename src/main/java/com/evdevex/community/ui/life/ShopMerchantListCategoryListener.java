/*
 * Handles the category menu of the merchant list: picking an item puts its text into both the
 * category label and the title, stores its code as optionId and reloads the list from the start
 * with type INIT.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class ShopMerchantListCategoryListener implements MenuCallback {
    ShopMerchantListActivity activity;
    ShopMerchantListCategoryListener(ShopMerchantListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {

    }

    @Override
    public void onMenuItemClick(int pos) {
        // pos indexes categoryList, so the menu must show that list in the same order.
        MenuItemInfo selectedItem = activity.categoryList.get(pos);
        activity.categoryText.setText(selectedItem.getMenuText());
        activity.titleText.setText(selectedItem.getMenuText());
        activity.optionId = selectedItem.getMenuCode();
        activity.loadData(GlobalEnums.DataReqType.INIT);
    }
}
