/*
 * Handles picks from the area menu of the list screen. The chosen entry's text replaces the
 * neighbourhood label, its code becomes selectedAreaId, and the list reloads from the first page;
 * dismissing does nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.menu.MenuCallback;

class HtgListSortMenuListener implements MenuCallback {

    final HtgListActivity activity;

    HtgListSortMenuListener(HtgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onMenuItemClick(int position) {
        MenuItemInfo item = activity.areaItems.get(position);
        activity.neighborhoodView.setText(item.getMenuText());
        activity.selectedAreaId = item.getMenuCode();
        activity.requestHtgList(GlobalEnums.DataReqType.INIT);
    }
}
