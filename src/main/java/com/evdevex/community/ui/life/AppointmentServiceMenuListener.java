/*
 * Relays menu picks from a dialog back to the appointment screen: choosing an item copies its
 * display text into the activity's service-time field, while confirm and cancel do nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class AppointmentServiceMenuListener implements MenuCallback {

    private final AppointmentServiceActivity activity;

    AppointmentServiceMenuListener(AppointmentServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int dialogId, Object data) {

    }

    @Override
    public void onCancel(int dialogId) {

    }

    @Override
    public void onMenuClick(int dialogId, int position, MenuItemInfo item) {
        activity.serviceTimeText.setText(item.getMenuText());
    }
}
