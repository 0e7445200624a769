/*
 * Menu callback for the unit picker on the binding page. Choosing a different unit stores its name
 * and code on the activity and clears the room selection and the cached room list. The next tap on
 * the room tip then fetches rooms for the new unit. It sends no request itself, and cancel and
 * confirm run no code.
 */
package com.evdevex.community.ui.property;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 用于处理小区绑定首页中单元选择菜单项点击事件
 */
class XqBoundUnitMenuListener implements MenuCallback {
    final XqBoundActivity activity;

    XqBoundUnitMenuListener(XqBoundActivity activity)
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
        String menuCode = menuInfo.getMenuCode();
        // Re-picking the current unit, compared case-insensitively, or picking an empty code is
        // ignored, so the chosen room survives such a click.
        if (StringUtils.isNotEmpty(menuCode) && !menuCode.equalsIgnoreCase(activity.unitNumber))
        {
            activity.unitView.setText(menuInfo.getMenuText());
            // 如果更换单元, 需要将不属于此单元的房间置空
            activity.unitNumber = menuInfo.getMenuCode();
            activity.roomView.setText("");
            activity.roomId = "";
            if (CollectionUtils.isNotEmpty(activity.roomList))
            {
                activity.roomList.clear();
            }
        }
    }
}
