package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

/**
 * Changing the category shows it in the header and reloads the stores of that category.
 */
class CategoryItemListener implements MenuCallback {
	HouseKeepingActivity activity;
	CategoryItemListener(HouseKeepingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {

	}

	@Override
	public void onMenuItemClick(int pos) {
		// pos indexes menuItems, so the menu must be built from the same list in the same order.
		MenuItemInfo selectedItem = activity.menuItems.get(pos);
		activity.headerText.setText(selectedItem.getMenuText());
		activity.optionId = selectedItem.getMenuCode();
		activity.queryStores();
	}
}
