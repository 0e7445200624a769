/*
 * Dialog callback for the seek-service detail page. The cancel button, not confirm, triggers
 * dialPhone on the activity, and confirm runs no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

class SeekServiceDialogListener implements DialogCallback {
    final SeekServiceDetailActivity activity;

    SeekServiceDialogListener(SeekServiceDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(int index)
    {
        activity.dialPhone();
    }

    @Override
    public void onConfirm(int index, Object obj)
    {

    }
}
