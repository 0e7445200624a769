package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

/**
 * Changing the order type shows it in its label and reloads the stores screened by its code.
 */
class OrderTypeMenuListener implements MenuCallback {
    ConvenienceStoreActivity activity;
    OrderTypeMenuListener(ConvenienceStoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {

    }

    @Override
    public void onMenuItemClick(int pos) {
        // pos indexes orderTypes, so the menu must show that list in that order.
        MenuItemInfo selectedItem = activity.orderTypes.get(pos);
        activity.orderTypeLabel.setText(selectedItem.getMenuText());
        // Stores screening alongside optionId, so the reload keeps the category while applying the
        // new order type.
        activity.screening = selectedItem.getMenuCode();
        activity.loadStores();
    }
}
