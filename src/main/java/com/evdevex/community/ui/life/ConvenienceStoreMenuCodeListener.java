/*
 * Handles the goods type menu on the convenience store screen. Picking an item shows its text in
 * the category header and makes its menu code the new sort key. The goods are then cleared and
 * reloaded. Dismissing the menu resets the category label and arrow.
 */
package com.evdevex.community.ui.life;

import android.annotation.SuppressLint;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class ConvenienceStoreMenuCodeListener implements MenuCallback
{
	final ConvenienceStoreCategoryActivity activity;

	ConvenienceStoreMenuCodeListener(ConvenienceStoreCategoryActivity convenienceStoreCategoryActivity)
	{
		super();
		activity = convenienceStoreCategoryActivity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onDismiss()
	{
		activity.categoryLabelView.setTextColor(activity.getResources().getColor(R.color.app_common_black));
		activity.categoryArrowView.setImageResource(R.drawable.smartrank_normal);
	}

	@Override
	public void onMenuItemClick(int i)
	{
		activity.headerCategoryView.setText(activity.goodsTypeItems.get(i).getMenuText());
		activity.sortKey = activity.goodsTypeItems.get(i).getMenuCode();
		// Here the reload sits inside this check. With no adapter or list, the new sortKey is
		// stored but no goods are requested.
		if (activity.goodsAdapter != null && activity.goodsAdapter.getList() != null)
		{
			activity.goodsAdapter.getList().clear();
			activity.goodsAdapter.notifyDataSetChanged();
			activity.loadGoodsList();
		}
	}
}
