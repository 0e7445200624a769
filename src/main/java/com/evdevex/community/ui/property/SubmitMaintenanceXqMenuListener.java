/*
 * Menu callback for the maintenance neighborhood picker. A menu click writes the chosen item's
 * text into neighborhoodText and its code into complainInfo's neighborhood id, keeping label and
 * model together. Cancel and confirm run no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 用于处理报修选择小区菜单项点击事件
 */
class SubmitMaintenanceXqMenuListener implements MenuCallback {
    final SubmitMaintenanceActivity activity;

    SubmitMaintenanceXqMenuListener(SubmitMaintenanceActivity activity)
    {
        this.activity = activity;
    }

    /*
     * @see com.evdevex.community.ui.basic.view.dialog.MenuCallback#onCancel(int)
     */
    @Override
    public void onCancel(int what)
    {
        
    }

    /*
     * @see com.evdevex.community.ui.basic.view.dialog.MenuCallback#onConfirm(int, java.lang.Object)
     */
    @Override
    public void onConfirm(int what, Object param)
    {
        
    }

    /*
     * @see com.evdevex.community.ui.basic.view.dialog.MenuCallback#onMenuClick(int, int, com.evdevex.community.logic.model.MenuItemInfo)
     */
    @Override
    public void onMenuClick(int what, int position, MenuItemInfo menuInfo)
    {
        activity.neighborhoodText.setText(menuInfo.getMenuText());
        // The neighborhood id comes from the item's code rather than its label, so the two stay
        // distinct even when only the label is shown.
        activity.complainInfo.setXqID(menuInfo.getMenuCode());
    }
}
