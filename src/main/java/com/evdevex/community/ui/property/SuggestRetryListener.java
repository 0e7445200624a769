/*
 * Dialog callback for the suggestion page. It keeps the int passed at construction and, on
 * confirm, hands it to the activity's removeImage; cancel runs no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 用于处理对话框确认点击事件, 确认后交由页面处理对应状态
 */
class SuggestRetryListener implements DialogCallback {

    final SuggestActivity activity;
    /**
     * Fixed per listener instance, so each prompt must be built with the value that confirm should
     * pass on.
     */
    private final int code;

    SuggestRetryListener(SuggestActivity activity, int downloadErrorInfo)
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
        activity.removeImage(code);
    }
}
