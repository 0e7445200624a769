/*
 * Handles the first tab's dropdown on the life-circle screen. Dismissing resets tab 0's icon to a
 * down arrow. Picking an entry retitles tab 0 and asks the merchant fragment to refresh its list
 * for that entry's code.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;
import com.evdevex.community.ui.life.fragment.LifeCircleMerchantFragment;

class LifeCircleMenuListener implements MenuCallback {

	final LifeCircleActivity activity;

	LifeCircleMenuListener(LifeCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.tabIndicator.setIcon(0, R.drawable.arrow_down);
	}

	@Override
	public void onMenuItemClick(int position) {
		activity.tabIndicator.setTitle(0, activity.menuItems.get(position).getMenuText());
		((LifeCircleMerchantFragment) activity.merchantFragment)
				.refreshMerchantList(activity.menuItems.get(position).getMenuCode());
	}
}
