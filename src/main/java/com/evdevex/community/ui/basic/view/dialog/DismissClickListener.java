/*
 * Closes an ActionCamaraDialog's dialog; builder must have run, as it creates that dialog and
 * attaches this listener.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ActionCamaraDialog dialog;

    DismissClickListener(ActionCamaraDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
