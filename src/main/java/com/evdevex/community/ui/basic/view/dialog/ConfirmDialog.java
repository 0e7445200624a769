/*
 * Two-button confirm dialog whose views are built in the constructor, so the title, message and
 * button setters work before show. A tap on either button stops that button from taking clicks and
 * reports to the DialogCallback, if one is set, with dialogType. Cancel then closes the dialog.
 * Confirm also passes the object given to setObject and closes only while autoCloseOnConfirm is
 * true.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.community.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends BaseDialog {

    private Button cancelButton;
    private Button confirmButton;
    private TextView contentView2;
    /**
     * Handed back unchanged as the second argument of onConfirm.
     */
    private Object attachedObject;
    private TextView titleView;
    private boolean autoCloseOnConfirm = true;

    public ConfirmDialog(Context context) {
        this(context, R.style.DefaultDialog);
        initViews(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    public ConfirmDialog(Context context, boolean cancelable, final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = View.inflate(context, R.layout.layout_dialog_confirm, null);
        titleView = (TextView) contentView.findViewById(R.id.tx_title);
        contentView2 = (TextView) contentView.findViewById(R.id.tx_message);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Turned off before the callback so repeated taps cannot report twice.
                cancelButton.setClickable(false);
                if (callback != null) {
                    callback.onCancel(dialogType);
                }
                dismissIfShowing();
                break;
            case R.id.btn_confirm:
                confirmButton.setClickable(false);
                if (callback != null) {
                    callback.onConfirm(dialogType, attachedObject);
                }
                // With auto close off, the dialog stays open and the confirm button stays
                // unclickable until setConfirmBtnEnable(true).
                if (autoCloseOnConfirm) {
                    dismissIfShowing();
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Content is sized to wrap its views; BaseDialog's onCreate has already turned off closing
        // on outside taps.
        setContentView(contentView, layoutParams);
    }

    /**
     * 设置点击确认后是否自动关闭对话框，默认true
     *
     * @param flag
     */
    public void setAutoCloseConfirmAction(boolean flag) {
        this.autoCloseOnConfirm = flag;
    }

    /** 设置取消按钮可用 */
    public void setCancelBtnEnable(boolean enable) {
        // Only the enabled state changes; clickability turned off by a cancel tap is left as is.
        cancelButton.setEnabled(enable);
    }

    /**
     * 设置取消按钮文本
     */
    public void setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
    }

    /** 设置确认按钮可用 */
    public void setConfirmBtnEnable(boolean enable) {
        confirmButton.setEnabled(enable);
        // Also restores clickability, which a confirm tap turns off.
        confirmButton.setClickable(enable);
    }

    /**
     * 设置确认按钮上的文本
     */
    public void setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
    }

    /**
     * 设置内容文本
     */
    public void setContent(String content) {
        contentView2.setText(content);
    }

    public void setObject(Object object) {
        this.attachedObject = object;
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
