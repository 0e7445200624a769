/*
 * Result of a two-choice dialog, tagged with the dialog's type.
 */
package com.evdevex.community.ui.basic.view.dialog;

/**
 * 对话框的回调
 */
public interface DialogCallback {
    void onConfirm(int type, Object object);

    void onCancel(int type);
}
