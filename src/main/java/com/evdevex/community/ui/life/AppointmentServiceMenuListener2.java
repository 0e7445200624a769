/*
 * Handles taps in a menu dialog that picks a service type for an appointment, copying the tapped
 * item's text into the activity's label and its code and attached object into the pending
 * appointment; cancel and confirm do nothing.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class AppointmentServiceMenuListener2 implements MenuCallback {
    AppointmentServiceActivity activity;
    AppointmentServiceMenuListener2(AppointmentServiceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(int menuGroup) {

    }

    @Override
    public void onConfirm(int menuGroup, Object object) {

    }

    @Override
    public void onMenuClick(int menuGroup, int itemIndex, MenuItemInfo item) {
        activity.serviceTypeText.setText(item.getMenuText());
        activity.appointment.setProjectId(item.getMenuCode());
        // getObj() must not be null here, because its string form becomes the appointment id.
        activity.appointment.setId(item.getObj().toString());
    }
}
