/*
 * Callback contract for asking a host to switch to another home tab.
 */
package com.evdevex.community.ui.home.fragment;

import com.evdevex.community.common.GlobalEnums.HomeTabType;

public abstract interface OnSwitchTabListener {
    public abstract void onSwitchTab(HomeTabType tab);
}
