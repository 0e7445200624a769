/*
 * Dialog callback for the payment home page in which neither confirm nor cancel runs any code, so
 * choosing either leaves the page unchanged.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class PaymentHomeIdleListener implements DialogCallback {
    final PaymentHomeActivity activity;

    PaymentHomeIdleListener(PaymentHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(int index)
    {
    }

    @Override
    public void onConfirm(int index, Object object)
    {
    }

}
