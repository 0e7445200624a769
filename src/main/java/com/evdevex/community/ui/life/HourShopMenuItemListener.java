/*
 * Serves both hour shop filter menus and tells them apart by the menuType fixed at construction. A
 * chosen item's text goes to a label and its code into the activity. The current goods are then
 * cleared, and an INIT request reloads the list from the start.
 */
package com.evdevex.community.ui.life;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class HourShopMenuItemListener  implements MenuCallback
{
	final HourShopActivity activity;
	/**
	 * Value 0 means the categories menu and 1 the goods types menu. Any other value skips the copy
	 * but still triggers the reload.
	 */
	private final int menuType;

	HourShopMenuItemListener(HourShopActivity activity, int menuType)
	{
		super();
		this.activity = activity;
		this.menuType = menuType;
	}

	@Override
	public void onDismiss()
	{
	}

	@Override
	public void onMenuItemClick(int i)
	{
		switch (menuType) {
			case 0:
				// With an empty categories list, the label and categoryId stay unchanged, but the
				// reload below still runs.
				if (CollectionUtils.isNotEmpty(activity.categories)) {
					activity.categoryLabel.setText(activity.categories.get(i).getMenuText());
					activity.categoryId = activity.categories.get(i).getMenuCode();
				}
				break;
			case 1:
				activity.categoryText.setText(activity.goodsTypes.get(i).getMenuText());
				// The goods types menu writes its code into storeId. For example, picking item 2
				// copies goodsTypes.get(2)'s text and code.
				activity.storeId = activity.goodsTypes.get(i).getMenuCode();
				break;
			default:
				break;
		}
		// Clear the current results before reloading with the new filter
		if (CollectionUtils.isNotEmpty(activity.goodsAdapter)) {
			activity.goodsAdapter.getList().clear();
			activity.goodsAdapter.notifyDataSetChanged();
		}
		activity.requestData(GlobalEnums.DataReqType.INIT);
	}
}
