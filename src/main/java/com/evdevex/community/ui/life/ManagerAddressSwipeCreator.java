/*
 * Builds the swipe menu for each address row: one delete item with a red-orange background, the
 * delete icon and a width taken from activity.handleDownloadStatus(90).
 */
package com.evdevex.community.ui.life;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.evdevex.community.R;

class ManagerAddressSwipeCreator implements SwipeMenuCreator {
    ManagerAddressActivity activity;
    ManagerAddressSwipeCreator(ManagerAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        deleteItem.setWidth(activity.handleDownloadStatus(90));
        deleteItem.setIcon(R.drawable.ic_delete);
        // Only one item is added, so the menu index given to the click listener is always 0 and is
        // not checked there.
        menu.addMenuItem(deleteItem);
    }
}
