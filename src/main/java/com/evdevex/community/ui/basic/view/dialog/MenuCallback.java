package com.evdevex.community.ui.basic.view.dialog;

import com.evdevex.community.logic.model.MenuItemInfo;

public interface MenuCallback extends DialogCallback {

    /**
     * MenuDialog always passes 0 as the type.
     */
    void onMenuClick(int type, int position, MenuItemInfo itemInfo);
}
