/*
 * Progress dialog that shows a custom loading layout with optional text. Cancels are allowed only
 * when canBack is true, and they reach the CancelCallback through LoadingCancelListener together
 * with the type set by setType.
 */
package com.evdevex.community.ui.basic.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.albeza.platform.logging.StringUtils;

import com.evdevex.community.R;

/**
 * 请求提示对话框
 */
public class LoadingDialog extends ProgressDialog {

    private String content;
    CancelCallback cancelCallback;
    int type;

    public LoadingDialog(Context context, String content) {
        this(context, content, true, null);
    }

    public LoadingDialog(Context context, String content, boolean canBack, CancelCallback callback) {
        super(context);
        this.content = content;
        this.cancelCallback = callback;
        setCancelable(canBack);
        // The platform listener is fixed here; the CancelCallback overload below only swaps the
        // callback it reads.
        setOnCancelListener(new LoadingCancelListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        // Null or empty text leaves the text view unchanged.
        setContent(content);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so touches are not consumed here.
        return false;
    }

    public void setContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            ((TextView) findViewById(R.id.tx_check)).setText(content);
        }
    }

    public void setOnCancelListener(CancelCallback callback) {
        this.cancelCallback = callback;
    }

    /**
     * 设置dialog类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
}
