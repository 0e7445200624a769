/*
 * Receives a popup menu's item taps by list position and its dismissal.
 */
package com.evdevex.community.ui.basic.view.menu;

public interface MenuCallback {
    void onMenuItemClick(int position);

    void onDismiss();
}
