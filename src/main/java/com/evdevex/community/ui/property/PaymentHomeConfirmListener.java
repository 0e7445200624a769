/*
 * Dialog callback for the payment home page. The confirm button opens the bound-neighborhood flow
 * through openBoundNeighborhood, and the cancel button runs no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class PaymentHomeConfirmListener implements DialogCallback {
    final PaymentHomeActivity activity;

    PaymentHomeConfirmListener(PaymentHomeActivity activity)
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
        activity.openBoundNeighborhood();
    }

}
