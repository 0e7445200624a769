/*
 * Inflates the shared confirm layout, hides its cancel button and wires only the confirm button to
 * onClick; callback and dialogType come from BaseDialog.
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
 * 单按钮确认对话框: the confirm dialog's layout with its cancel button hidden. The one button
 * calls onConfirm(dialogType, null) and closes the dialog.
 */
public class SingleConfirmDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    public SingleConfirmDialog(Context context, int theme) {
        super(context, theme);
        contentView = View.inflate(context, R.layout.layout_dialog_confirm, null);
        titleView = (TextView) contentView.findViewById(R.id.tx_title);
        messageView = (TextView) contentView.findViewById(R.id.tx_message);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        // With cancel gone, this dialog never calls onCancel from a button.
        contentView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered, so other ids are ignored.
        if (v.getId() == R.id.btn_confirm) {
            if (callback != null) {
                callback.onConfirm(dialogType, null);
            }
            // The dialog closes even when no callback is set.
            dismissIfShowing();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrap-content size keeps the dialog as large as the inflated layout.
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * into the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        messageView.setText(content);
    }

    public void setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
    }
}
