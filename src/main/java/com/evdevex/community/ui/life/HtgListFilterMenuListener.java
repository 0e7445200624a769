/*
 * Drives the sort/filter dropdown of the list screen. Closing it resets the order-type label to
 * its normal colour and down-arrow icon. Picking an entry shows its text, records its code in
 * sortOrder and requests the list again with INIT.
 */
package com.evdevex.community.ui.life;

import android.graphics.drawable.Drawable;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

import java.util.List;

class HtgListFilterMenuListener implements MenuCallback {

    final HtgListActivity activity;
    /**
     * Raw list of MenuItemInfo entries supplied by the caller; menu positions index into it, so
     * each element is cast on read.
     */
    private final List menuItems;

    HtgListFilterMenuListener(HtgListActivity activity, List menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    @Override
    public void onDismiss() {
        //筛选弹框关闭处理
        activity.orderTypeView.setTextColor(activity.getResources().getColor(R.color.text_color_ex));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down1);
        // Bounds must be set before setCompoundDrawables will draw the icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.orderTypeView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onMenuItemClick(int position) {
        //筛选点击事件处理
        activity.orderTypeView.setText(((MenuItemInfo) menuItems.get(position)).getMenuText());
        // sortOrder is set before the reload so the request sees the chosen order.
        activity.sortOrder = ((MenuItemInfo) menuItems.get(position)).getMenuCode();

        activity.requestHtgList(GlobalEnums.DataReqType.INIT);
    }

}
