/*
 * Dialog callback whose confirm calls the activity's openBindXq; cancelling does nothing.
 */
package com.evdevex.community.ui.mine;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class NeighborhoodConfirmListener implements DialogCallback {

    final NeighborhoodActivity activity;

    NeighborhoodConfirmListener(NeighborhoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object extra) {
        activity.openBindXq();
    }

    /**
     * Left empty, so a dismissed dialog leaves the screen as it was.
     */
    @Override
    public void onCancel(int requestCode) {
    }

}
