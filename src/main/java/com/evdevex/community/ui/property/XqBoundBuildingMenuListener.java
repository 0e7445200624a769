/*
 * Menu callback for the building picker on the binding page. Choosing a different building writes
 * its name and code into the activity and clears the unit and room selections and their cached
 * lists. It then sends a unit query in check mode, whose result decides whether the unit row is
 * shown. Cancel and confirm run no code.
 */
package com.evdevex.community.ui.property;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 用于处理小区绑定首页中楼栋选择菜单项点击事件
 */
class XqBoundBuildingMenuListener implements MenuCallback {
    final XqBoundActivity activity;

    XqBoundBuildingMenuListener(XqBoundActivity activity)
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
        // Re-picking the current building is ignored, compared case-insensitively: with
        // floorNumber "A1", choosing code "a1" keeps the existing unit and room choices. An empty
        // code is ignored too.
        if (StringUtils.isNotEmpty(menuCode) && !menuCode.equalsIgnoreCase(activity.floorNumber))
        {
            activity.buildingView.setText(menuInfo.getMenuText());
            // 如果更换楼栋, 需要将不属于此楼栋的单元和房间置空
            activity.floorNumber = menuInfo.getMenuCode();
            activity.unitView.setText("");
            activity.unitNumber = "";
            activity.roomView.setText("");
            activity.roomId = "";
            if (CollectionUtils.isNotEmpty(activity.unitList))
            {
                // The lists are cleared in place, so an empty roomList makes the next room tap
                // query rooms instead of showing stale ones.
                activity.unitList.clear();
            }
            if (CollectionUtils.isNotEmpty(activity.roomList))
            {
                activity.roomList.clear();
            }

            // 更换楼栋之后需要查询并筛选包含邻居的单元
            if (null != activity.neighborhoodInfo && StringUtils.isNotEmpty(activity.neighborhoodInfo.getId()))
            {
                // A new request id makes the activity drop any unit reply from an earlier request.
                // The "check" argument comes back as strArg1, so onUnitListResult filters rooms
                // instead of opening the unit menu. If the neighborhood id is missing, the
                // selections above are already cleared but no query is sent.
                activity.unitRequestId = String.valueOf(System.currentTimeMillis());
                activity.logic.getXqBuildingList("check", activity.unitRequestId, activity.neighborhoodInfo.getId(), "2",
                        activity.floorNumber);
            }
            else
            {
                activity.showToast("小区ID错误!");
            }
        }
    }
}
