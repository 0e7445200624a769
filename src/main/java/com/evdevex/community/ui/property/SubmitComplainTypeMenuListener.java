/*
 * Menu callback for the complaint type picker. A menu click copies the chosen item's text into
 * facilityText and its code into complainInfo's type, keeping the visible label and the stored
 * value in step. Cancel and confirm run no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 处理投诉类型选择菜单项点击事件
 */
class SubmitComplainTypeMenuListener implements MenuCallback {
    final SubmitComplainActivity activity;
    
    SubmitComplainTypeMenuListener(SubmitComplainActivity activity)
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
        // The label takes getMenuText while the model takes getMenuCode, so what the user sees and
        // what is stored differ whenever an item's text and code differ.
        activity.facilityText.setText(menuInfo.getMenuText());
        activity.complainInfo.setType(menuInfo.getMenuCode());
    }
}
