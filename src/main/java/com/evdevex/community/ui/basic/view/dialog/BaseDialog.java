/*
 * Base for the app's dialogs. Subclasses set contentView, look up its children through getView,
 * and report results through the DialogCallback, passing dialogType so one callback can tell
 * dialogs apart. It also consumes the back key while canBack is false and turns off closing on
 * outside taps at creation.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected boolean canBack = true;
    protected DialogCallback callback;
    protected View contentView;
    protected Context context;
    /**
     * Passed to callbacks as the type; it stays -1 until setDialogType is called.
     */
    protected int dialogType = -1;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    protected void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    public <T extends View> T getView(int viewId) {
        // Needs contentView set first; a missing id fails at once, with the id in hex in the
        // message.
        View view = contentView.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(viewId) + " doesn't exist");
        }
        // Unchecked cast: a T that does not match the view's class fails with ClassCastException
        // at the caller.
        return (T) view;
    }

    @Override
    public void onClick(View v) {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that want outside taps to close the dialog must set that after calling this,
        // as MenuDialog does.
        setCanceledOnTouchOutside(false);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 设置dialog 消失的回调监听
     *
     * @param callback
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置是否可以点击回退键隐藏
     *
     * @param can
     */
    public void setCanBack(boolean can) {
        this.canBack = can;
    }

    /**
     * 设置dialog类型
     *
     * @param type
     */
    public void setDialogType(int type) {
        this.dialogType = type;
    }
}
