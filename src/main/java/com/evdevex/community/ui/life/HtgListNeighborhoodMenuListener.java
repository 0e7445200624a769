/*
 * Handles the neighbourhood picker on the list screen. Dismissing restores the label colour and
 * arrow icon. Selecting an entry shows its text, stores its code as neighborhoodId, copies the
 * matching coordinates from activity.neighborhoods and reloads the list with INIT.
 */
package com.evdevex.community.ui.life;

import android.graphics.drawable.Drawable;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

import java.util.List;

class HtgListNeighborhoodMenuListener implements MenuCallback {

    final HtgListActivity activity;
    /**
     * Menu entries as MenuItemInfo. The same position is also used to read activity.neighborhoods,
     * so both lists must hold the same entries in the same order.
     */
    private final List menuItems;

    HtgListNeighborhoodMenuListener(HtgListActivity activity, List menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    @Override
    public void onDismiss() {
        //选择小区弹框关闭处理
        activity.neighborhoodView.setTextColor(activity.getResources().getColor(R.color.text_color_ex));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.neighborhoodView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onMenuItemClick(int position) {
        //选择小区点击事件处理
        activity.neighborhoodView.setText(((MenuItemInfo) menuItems.get(position)).getMenuText());
        activity.neighborhoodId = ((MenuItemInfo) menuItems.get(position)).getMenuCode();
        //获取经纬度
        activity.longitude = activity.neighborhoods.get(position).getLongitude();
        activity.latitude = activity.neighborhoods.get(position).getLatitude();

        activity.requestHtgList(GlobalEnums.DataReqType.INIT);
    }

}
