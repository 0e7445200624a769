/*
 * Dialog callback for the prompt that confirms a default neighborhood. Confirming starts a
 * set-default request for the neighborhood held in the activity's addCustomXqResp. Cancelling runs
 * no code.
 */
package com.evdevex.community.ui.property;

import com.evdevex.community.R;
import com.evdevex.community.ui.basic.view.dialog.DialogCallback;

/**
 * 用于处理用户点击确认设置默认小区的对话框点击事件
 */
class DefaultXqConfirmListener implements DialogCallback {
    final AddCustomXqActivity activity;

    DefaultXqConfirmListener(AddCustomXqActivity activity)
    {
        this.activity = activity;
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
        // Without a connection this listener does nothing more. With one, a progress dialog opens
        // and setDefaultNeighborhood is called. Its request id is stored on the activity so the
        // later response can be matched. addCustomXqResp and its default info must already be
        // loaded, because both are dereferenced here.
        if(activity.checkNetworkConnected())
        {
            activity.showTypedDialog(20488, activity.getString(R.string.do_request_ing));
            activity.neighborRequestId = activity.neighborhoodLogic.setDefaultNeighborhood(activity.getUserId2(), activity.addCustomXqResp.getDefaultXqInfo().getId());
        }
    }
}
