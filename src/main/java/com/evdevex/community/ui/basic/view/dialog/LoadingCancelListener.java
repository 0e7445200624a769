/*
 * Forwards a system cancel of a LoadingDialog to its CancelCallback with its type, reading both at
 * cancel time so later setter calls apply.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

    final LoadingDialog dialog;

    LoadingCancelListener(LoadingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onCancel(dialog.type, dialogInterface);
        }
    }
}
