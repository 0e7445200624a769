/*
 * Receives a cancelled LoadingDialog's type and the dialog interface itself.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.content.DialogInterface;

/**
 * 对话框取消回调
 */
public interface CancelCallback {
    void onCancel(int type, DialogInterface dialogInterface);
}
