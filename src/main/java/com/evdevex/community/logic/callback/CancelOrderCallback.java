/*
 * Reacts to a finished cancel-order response by building a RespInfo from the result and stamping
 * it with the invoker string and the order tab's int value. It then posts it through the owner
 * with one of two message codes, chosen by result.isSuccess.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class CancelOrderCallback implements ApiCallback<CommonResult> {

    final LifeServiceImpl owner;

    /**
     * Set on the RespInfo so the receiver can match the reply to the caller that asked for it.
     */
    private final String invoker;

    private final GlobalEnums.OrderTabType orderTabType;

    CancelOrderCallback(LifeServiceImpl owner, String invoker, GlobalEnums.OrderTabType orderTabType) {
        this.owner = owner;
        this.invoker = invoker;
        this.orderTabType = orderTabType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "CancelOrderReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setInvoker(invoker);
            // The tab travels as its getVal() int in intArg1, so orderTabType must not be null by
            // this point.
            info.setIntArg1(orderTabType.getVal());
            msg.obj = info;
            // Success and failure use separate message codes, and neither case attaches a data
            // payload.
            if (result.isSuccess) {
                msg.what = 1610612792;
            } else {
                msg.what = 1610612793;
            }
            owner.sendMessage(msg);
        }
    }
}
