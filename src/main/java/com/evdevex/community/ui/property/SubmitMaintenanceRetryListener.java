package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 用于处理对话框确认点击事件, 确认后交由页面处理对应状态
 */
class SubmitMaintenanceRetryListener implements DialogCallback {

    /**
     * Holds the code given at construction, and on confirm passes it to removeImage.
     */
    final SubmitMaintenanceActivity activity;
    private final int code;

    SubmitMaintenanceRetryListener(SubmitMaintenanceActivity activity, int downloadErrorInfo)
    {
        this.activity = activity;
        this.code = downloadErrorInfo;
    }

    /*
     * @see com.evdevex.community.ui.basic.view.dialog.DialogCallback#onCancel(int)
     */
    @Override
    public void onCancel(int what)
    {
        
    }

    /*
     * @see com.evdevex.community.ui.basic.view.dialog.DialogCallback#onConfirm(int, java.lang.Object)
     */
    @Override
    public void onConfirm(int what, Object param)
    {
        // Only confirming acts; cancelling leaves the page as it is.
        activity.removeImage(code);
    }
}
