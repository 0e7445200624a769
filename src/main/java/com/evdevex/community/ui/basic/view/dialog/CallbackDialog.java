/*
 * Adds a MenuCallback slot, callback2, next to BaseDialog's DialogCallback; MenuDialog stores its
 * menu callback there and calls it on item taps.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.content.Context;

/**
 * 具备回调方法的dialog
 */
public class CallbackDialog extends BaseDialog {

    protected MenuCallback callback2;

    public CallbackDialog(Context context) {
        super(context);
    }

    public CallbackDialog(Context context, int theme) {
        super(context, theme);
    }

    public CallbackDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
