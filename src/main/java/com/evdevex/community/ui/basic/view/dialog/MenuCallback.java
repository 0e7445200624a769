package com.evdevex.community.ui.basic.view.dialog;

import com.evdevex.community.logic.model.MenuItemInfo;

public interface MenuCallback extends DialogCallback {

    /**
     * MenuDialog passes the type set with setMenuType, 0 unless set.
     */
    void onMenuClick(int type, int position, MenuItemInfo itemInfo);
}
