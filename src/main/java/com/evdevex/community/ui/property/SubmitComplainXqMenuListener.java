/*
 * Menu callback for the complaint neighborhood picker. A menu click copies the chosen item's text
 * into communityText and its code into complainInfo's neighborhood id, keeping label and model in
 * step. Cancel and confirm run no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 用于处理投诉小区选择菜单项点击事件
 */
class SubmitComplainXqMenuListener implements MenuCallback {

    final SubmitComplainActivity activity;

    SubmitComplainXqMenuListener(SubmitComplainActivity activity)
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
        activity.communityText.setText(menuInfo.getMenuText());
        // The stored neighborhood id is the item's code, not the displayed text, so items must
        // carry a code for the model to receive a value.
        activity.complainInfo.setXqID(menuInfo.getMenuCode());
    }
}
