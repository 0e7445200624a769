/*
 * Handles a finished confirm-receipt response the same way the cancel-order callback does. It
 * builds a RespInfo, tags it with the invoker and the order tab value, and sends it through the
 * owner under a success or failure message code.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class ConfirmReceiptCallback implements ApiCallback<CommonResult> {

    final LifeServiceImpl owner;

    private final String invoker;

    /**
     * Kept so the reply can report which order tab the confirmation came from; it is sent as an
     * int, not the enum.
     */
    private final GlobalEnums.OrderTabType orderTabType;

    ConfirmReceiptCallback(LifeServiceImpl owner, String invoker, GlobalEnums.OrderTabType orderTabType) {
        this.owner = owner;
        this.invoker = invoker;
        this.orderTabType = orderTabType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "ConfirmReceiptReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setInvoker(invoker);
            info.setIntArg1(orderTabType.getVal());
            msg.obj = info;
            // Only the message code depends on the outcome; the invoker and tab are set in both
            // cases, so the receiver can route failures too.
            if (result.isSuccess) {
                msg.what = 1610612796;
            } else {
                msg.what = 1610612797;
            }
            owner.sendMessage(msg);
        }
    }
}
