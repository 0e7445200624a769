package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

/**
 * Changing the order type shows it in the label that onCreate fills with the first order type, and
 * reloads the stores screened by its code.
 */
class OrderTypeItemListener implements MenuCallback {
	HouseKeepingActivity activity;
	OrderTypeItemListener(HouseKeepingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {

	}

	@Override
	public void onMenuItemClick(int pos) {
		// pos indexes orderTypes, so the menu must show that list in the same order.
		MenuItemInfo selectedItem = activity.orderTypes.get(pos);
		activity.categoryText.setText(selectedItem.getMenuText());
		// The code goes into screening, not optionId, so the category choice is kept.
		activity.screening = selectedItem.getMenuCode();
		activity.queryStores();
	}
}
