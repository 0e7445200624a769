/*
 * Menu callback for the rent-house search screen: a menu click shows the chosen item's text in the
 * activity's tab title and sets its houseTab to the HouseTabType matching the item's code.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * @Description 搜索菜单项click事件
 */
class HouseTabMenuListener implements MenuCallback {

	final RentHouseSearchActivity activity;

	HouseTabMenuListener(RentHouseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClick(int cancleTag, int confirmTag, MenuItemInfo item) {
		activity.tabTitleView.setText(item.getMenuText());
		// HouseTabType.enumOf decides what an unmatched menu code maps to.
		activity.houseTab = HouseTabType.enumOf(item.getMenuCode());
	}

	@Override
	public void onConfirm(int confirmTag, Object menuObj) {
		
	}

	@Override
	public void onCancel(int cancelTag) {
		
	}

}
