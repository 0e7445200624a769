/*
 * Handles a tap on one action-sheet row: it calls the row's callback with its 1-based position,
 * then dismisses the sheet. A null callback throws before the dismiss is reached.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.view.View;

class SheetItemClickListener implements View.OnClickListener {

    final ActionCamaraDialog dialog;
    private final SheetItemCallback callback;
    private final int position;

    SheetItemClickListener(ActionCamaraDialog dialog, SheetItemCallback callback, int position) {
        super();
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onClick(position);
        dialog.dialog.dismiss();
    }
}
