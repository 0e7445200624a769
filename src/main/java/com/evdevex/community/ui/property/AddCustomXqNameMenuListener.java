/*
 * Menu callback for AddCustomXqActivity's province list. A click shows the picked province, stores
 * its code in defaultProvinceCode, and clears the city text when the province differs from the one
 * shown before.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

/**
 * 添加小区 省份选择列表回调，省份变化时清空已选城市
 */
class AddCustomXqNameMenuListener implements MenuCallback {

    final AddCustomXqActivity activity;

    AddCustomXqNameMenuListener(AddCustomXqActivity act) {
        this.activity = act;
    }

    @Override
    public void onMenuClick(int which, int depth, MenuItemInfo menuItemInfo) {
        // Read before the view is overwritten, so the old province can be compared with the new
        // pick.
        String text = activity.provinceView.getText().toString();
        activity.provinceView.setText(menuItemInfo.getMenuText());
        activity.defaultProvinceCode = menuItemInfo.getMenuCode();
        if(activity.cityView.getText() != null) {
            // Picking the same province again keeps the chosen city, while a different province
            // empties cityView.
            if(! text.equals(menuItemInfo.getMenuText())) {
                activity.cityView.setText("");
            }
        }
    }

    @Override
    public void onConfirm(int depth, Object data) {}

    @Override
    public void onCancel(int depth) {}
}
