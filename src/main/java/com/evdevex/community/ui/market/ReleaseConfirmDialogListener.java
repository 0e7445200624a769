/*
 * Remembers the index of one picture on the release screen. Confirming the dialog deletes that
 * picture through deleteImage, and cancelling leaves it in place.
 */
package com.evdevex.community.ui.market;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class ReleaseConfirmDialogListener implements DialogCallback {
    final ReleaseInformationaActivity activity;
    private final int position;

    ReleaseConfirmDialogListener(ReleaseInformationaActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int type, Object obj) {
        activity.deleteImage(position);
    }

    @Override
    public void onCancel(int type) {
    }
}
