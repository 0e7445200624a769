/*
 * Handles the category drop-down menu on the convenience store screen. Picking an item shows its
 * text in the header and stores its object as the category id. It then empties the goods adapter
 * and asks the activity to load goods again. Closing the menu resets the sort label colour and
 * arrow image.
 */
package com.evdevex.community.ui.life;

import android.annotation.SuppressLint;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

import cn.albeza.platform.logging.AppLogger;

class ConvenienceStoreCategoryMenuListener implements MenuCallback
{

	final ConvenienceStoreCategoryActivity activity;

	ConvenienceStoreCategoryMenuListener(ConvenienceStoreCategoryActivity convenienceStoreCategoryActivity)
	{
		super();
		activity = convenienceStoreCategoryActivity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onDismiss()
	{
		// Restores black text and the normal arrow image when the menu closes.
		activity.sortLabelView.setTextColor(activity.getResources().getColor(R.color.app_common_black));
		activity.sortArrowView.setImageResource(R.drawable.allcategorie_normal);
	}

	@Override
	public void onMenuItemClick(int i)
	{
		AppLogger.e("ConvenienceStoreCategoryActivity", (new StringBuilder()).append("Click Menu position = ").append(i).toString());
		// Index i reads from categoryMenuItems, so it must be below that list's size. The item's
		// obj is cast to String, so it must hold a String or null.
		activity.headerPriceView.setText(activity.categoryMenuItems.get(i).getMenuText());
		activity.categoryId = (String) activity.categoryMenuItems.get(i).getObj();
		AppLogger.e("ConvenienceStoreCategoryActivity", (new StringBuilder()).append("categoryId=").append(activity.categoryId).toString());
		// Old goods are cleared before the reload, so they do not remain on screen under the new
		// category. loadGoodsList still runs when there is no adapter.
		if (activity.goodsAdapter != null && activity.goodsAdapter.getList() != null)
		{
			activity.goodsAdapter.getList().clear();
			activity.goodsAdapter.notifyDataSetChanged();
		}
		activity.loadGoodsList();
	}
}
