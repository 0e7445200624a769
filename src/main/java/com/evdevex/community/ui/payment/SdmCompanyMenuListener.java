/*
 * Applies a charging-company pick in SdmSearchActivity. The picked text is shown in
 * chargingUnitView. The company at the same position in sdmCompanies supplies the id stored in
 * sdmCompanyId.
 */
package com.evdevex.community.ui.payment;

import cn.albeza.platform.logging.CollectionUtils;

import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class SdmCompanyMenuListener implements MenuCallback {
    final SdmSearchActivity activity;

    SdmCompanyMenuListener(SdmSearchActivity sdmSearchActivity) {
        activity = sdmSearchActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }

    @Override
    public void onMenuClick(int actionType, int position, MenuItemInfo menuItemInfo) {
        activity.chargingUnitView.setText(menuItemInfo.getMenuText());
        // The menu position is used as the index into sdmCompanies. If the list is empty or the
        // entry is null, sdmCompanyId keeps its earlier value while the label still changes.
        if (CollectionUtils.isNotEmpty(activity.sdmCompanies) && activity.sdmCompanies.get(position) != null) {
            activity.sdmCompanyId = activity.sdmCompanies.get(position).getSdmCompanyId();
        }
    }
}
