package com.evdevex.community.utils;

import android.app.Dialog;
import android.content.Context;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.ConfirmDialog;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;
import com.evdevex.community.ui.basic.view.dialog.SingleConfirmDialog;

public class DialogUtils {

    public static void dimssDialog(Dialog dialog) {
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
        SingleConfirmDialog dialog = new SingleConfirmDialog(context, R.style.passTheme);
        dialog.setTitle(context.getString(R.string.dialog_title_tip));
        dialog.setContent(content);
        dialog.setConfirmText(context.getString(R.string.dialog_title_confirm));
        return dialog;
    }

    public static SingleConfirmDialog showSingleConfirmDialog(Context context, String title, String content,
                                                              DialogCallback callback) {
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
