package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 用于处理小区绑定首页中房间选择菜单项点击事件
 */
class XqBoundRoomMenuListener implements MenuCallback {
    final XqBoundActivity activity;

    XqBoundRoomMenuListener(XqBoundActivity activity)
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
        activity.roomView.setText(menuInfo.getMenuText());
        activity.roomId = menuInfo.getMenuCode();
        // The recorded phones (null for a room without records, which step 2 then asks for in full).
        activity.userPhone = (String) menuInfo.getObj();
    }
}
