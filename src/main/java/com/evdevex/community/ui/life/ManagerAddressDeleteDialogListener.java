/*
 * Confirm callback of the delete-address dialog: shows a progress dialog and asks the address
 * logic to delete the address at the stored position; cancel leaves everything as it is.
 */
package com.evdevex.community.ui.life;

import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ManagerAddressDeleteDialogListener implements DialogCallback {
    ManagerAddressActivity activity;
    private final int position;
    ManagerAddressDeleteDialogListener(ManagerAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode, Object object) {
        activity.showTypedDialog(28677, "删除收货地址中");
        // The address is looked up at confirm time, so position must still index it; the returned
        // id is kept in cancelRequestId.
        activity.cancelRequestId = activity.addressLogic.deleteAddress(
                activity.addressList.get(position).getAddressId());
    }
}
