/*
 * Dialog callback for the payment home page whose confirm and cancel handlers are both empty, so a
 * button press changes nothing on the page.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class PaymentHomeNoOpListener implements DialogCallback {
    final PaymentHomeActivity activity;

    PaymentHomeNoOpListener(PaymentHomeActivity activity)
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
