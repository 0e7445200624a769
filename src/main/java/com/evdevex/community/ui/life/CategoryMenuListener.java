package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

/**
 * Changing the category shows it in its label and reloads the stores of that category.
 */
class CategoryMenuListener implements MenuCallback {
    ConvenienceStoreActivity activity;
    CategoryMenuListener(ConvenienceStoreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {

    }

    @Override
    public void onMenuItemClick(int pos) {
        // pos indexes categories, so the menu must show exactly that list in that order.
        MenuItemInfo selectedItem = activity.categories.get(pos);
        activity.categoryLabel.setText(selectedItem.getMenuText());
        activity.optionId = selectedItem.getMenuCode();
        activity.loadStores();
    }
}
