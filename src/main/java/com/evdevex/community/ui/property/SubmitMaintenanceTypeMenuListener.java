/*
 * Menu callback for the maintenance type picker. A menu click copies the chosen item's text into
 * facilityText and its code into the activity's complainInfo type, so label and model match.
 * Cancel and confirm run no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 处理报修类型选择菜单项点击事件
 */
class SubmitMaintenanceTypeMenuListener implements MenuCallback {
    final SubmitMaintenanceActivity activity;

    SubmitMaintenanceTypeMenuListener(SubmitMaintenanceActivity activity)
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
        activity.facilityText.setText(menuInfo.getMenuText());
        // The model takes the menu code while the label shows the menu text; an item whose code is
        // null leaves the type set to null.
        activity.complainInfo.setType(menuInfo.getMenuCode());
    }
}
