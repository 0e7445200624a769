/*
 * Handles a tap on a swiped address row: the default address is never sent to deletion but shows a
 * warning, while any other address opens a delete confirmation for that row.
 */
package com.evdevex.community.ui.life;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;

class ManagerAddressMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    ManagerAddressActivity activity;
    ManagerAddressMenuItemListener(ManagerAddressActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        AddressInfo item = activity.addressList.get(position);
        if(item.isDefault()) {
            activity.showDefaultAddressWarning();
        } else {
            activity.showDeleteConfirm(position);
        }
        // Returning false lets the swipe list view close the open menu after the tap.
        return false;
    }
}
