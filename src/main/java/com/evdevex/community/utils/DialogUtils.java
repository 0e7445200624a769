/*
 * Builds, shows and hides confirmation dialogs. One helper connects the two buttons of a platform
 * AlertDialog to an OnConfirmListener. The others fill a ConfirmDialog or SingleConfirmDialog with
 * texts and a DialogCallback, then return it so the caller can close it later, for example with
 * dimssDialog. Most helpers show the dialog before returning. The prevDismiss overloads show it
 * only when that flag is true, and the two-argument showSingleConfirmDialog never shows it.
 */
package com.evdevex.community.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;

public class DialogUtils {

    /** 左右两个按钮的对话框的回调 */
    public interface OnConfirmListener {
        /**
         * Both methods receive the AlertDialog built in showConfirmDialog, not the DialogInterface
         * passed to the click handler.
         */
        void onLeftClick(AlertDialog frameDialog);

        void onRightClick(AlertDialog frameDialog);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String content, String leftText,
                                                String rightText, final OnConfirmListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).create();
        // The left text is bound to the negative button and the right text to the positive one.
        // The listener is only dereferenced on click, so a null listener fails at that point
        // rather than here.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                // Buttons set through setButton also dismiss the dialog after this handler
                // returns.
                listener.onLeftClick(dialog);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                listener.onRightClick(dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    public static void dimssDialog(Dialog dialog) {
        // Skips a null dialog or one that is not showing, so repeated calls, or calls before
        // show(), do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String content, DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCallback(callback);
        dialog.show();
        return dialog;
    }


    public static ConfirmDialog showConfirmDialog(Context context, String title, String content, String confirmText,
                                                  String cancelText, DialogCallback callback) {

        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.setCallback(callback);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, boolean prevDismiss, String title, String content, DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCallback(callback);
        // With prevDismiss false, the dialog is returned without being shown and the caller must
        // call show(). With true, it is shown here unless it already reports itself as showing.
        if (prevDismiss && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, boolean prevDismiss, String title, String content, String confirmText,
                                                  String cancelText, DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.setCallback(callback);
        if (prevDismiss && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static SingleConfirmDialog showSingleConfirmDialog(Context context, String content) {
        // Sets no callback and does not call show(). The caller gets a dialog with the resource
        // tip title and confirm text, and must show it.
        SingleConfirmDialog dialog = new SingleConfirmDialog(context, R.style.passTheme);
        dialog.setTitle(context.getString(R.string.dialog_title_tip));
        dialog.setContent(content);
        dialog.setConfirmText(context.getString(R.string.dialog_title_confirm));
        return dialog;
    }

    public static SingleConfirmDialog showSingleConfirmDialog(Context context, String title, String content,
                                                              DialogCallback callback) {
        // Delegates with the resource confirm text, so unlike the two-argument version this one
        // shows the dialog.
        return showSingleConfirmDialog(context, title, content, context.getString(R.string.dialog_title_confirm),
                callback);
    }


    public static SingleConfirmDialog showSingleConfirmDialog(Context context, String title, String content,
                                                              String confirmText, DialogCallback callback) {
        SingleConfirmDialog dialog = new SingleConfirmDialog(context, R.style.passTheme);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmText);
        dialog.setCallback(callback);
        dialog.show();
        return dialog;

    }


}
