/*
 * Handles the category dropdown on the list screen. Dismissing it restores the category label's
 * normal colour and arrow icon. Choosing an entry shows its text, stores its code in storeCode and
 * reloads the list from the first page.
 */
package com.evdevex.community.ui.life;

import android.graphics.drawable.Drawable;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class HtgListCategoryMenuListener implements MenuCallback {
    final HtgListActivity activity;

    HtgListCategoryMenuListener(HtgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.categoryView.setTextColor(activity.getResources().getColor(R.color.text_color_ex));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.allcategorie_normal);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.categoryView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onMenuItemClick(int position) {
        // position indexes activity.categories, so that list must hold the same entries, in the
        // same order, as the menu shows.
        MenuItemInfo item = activity.categories.get(position);
        activity.categoryView.setText(item.getMenuText());
        activity.storeCode = item.getMenuCode();
        // storeCode is assigned before the request so it is already in place when requestHtgList
        // runs.
        activity.requestHtgList(GlobalEnums.DataReqType.INIT);
    }
}
