/*
 * Applies a month count picked from a menu to ParkActivity. It shows the count with a month suffix
 * in the unit field and stores the raw text as monthCount. If a bill with a positive price is
 * already loaded, it also works out the payment from the count and the price and shows the
 * formatted total.
 */
package com.evdevex.community.ui.payment;

import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;
import com.evdevex.community.logic.model.MenuItemInfo;
import com.evdevex.community.ui.basic.view.dialog.MenuCallback;

class ParkMonthMenuListener implements MenuCallback {
    final ParkActivity activity;

    ParkMonthMenuListener(ParkActivity parkActivity) {
        activity = parkActivity;
    }

    @Override
    public void onCancel(int actionType) {

    }

    @Override
    public void onConfirm(int actionType, Object object) {

    }

    @Override
    public void onMenuClick(int actionType, int position, MenuItemInfo menuItemInfo) {
        activity.unitText.setText(menuItemInfo.getMenuText() + "个月");
        activity.monthCount = menuItemInfo.getMenuText();
        // Without a loaded bill, or with a price of zero or below, only the count is stored and
        // the total text is left alone.
        if(null != activity.requestBill && activity.requestBill.getPrice() > 0) {
            try {
                // The menu text must parse as a number, so a pick such as "3" becomes 3.0 before
                // it is passed to NumberUtils.multiply with the price. Text that does not parse is
                // caught, and payment keeps its earlier value.
                activity.payment = NumberUtils.multiply(Double.parseDouble(menuItemInfo.getMenuText()),
                        activity.requestBill.getPrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            activity.totalText.setText(activity.getString(R.string.payment_total_text, StringUtils.getDefaultNumber(activity.payment)));
        }
    }
}
