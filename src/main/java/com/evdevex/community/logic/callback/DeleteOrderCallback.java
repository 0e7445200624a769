/*
 * On a finished delete-order response, builds a RespInfo carrying the order tab value and posts it
 * through the owner. The message code says whether the delete succeeded. Unlike the cancel and
 * confirm callbacks, no invoker is recorded.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class DeleteOrderCallback implements ApiCallback<CommonResult> {

    final LifeServiceImpl owner;

    private final GlobalEnums.OrderTabType orderTabType;

    DeleteOrderCallback(LifeServiceImpl owner, GlobalEnums.OrderTabType orderTabType) {
        this.owner = owner;
        this.orderTabType = orderTabType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "DeleteOrderReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            // intArg1 carries the tab's getVal() value, so the receiver knows which tab's list the
            // deleted order belonged to.
            info.setIntArg1(orderTabType.getVal());
            msg.obj = info;
            // The two codes differ only by outcome, and the same RespInfo is sent either way.
            if (result.isSuccess) {
                msg.what = 1610612794;
            } else {
                msg.what = 1610612795;
            }
            owner.sendMessage(msg);
        }
    }
}
