/*
 * Reports whether a set-default-address request succeeded by sending MineLogic a Message. Its obj
 * is the converted RespInfo and its what is 1879048225 or 1879048226, depending on data.isSuccess.
 * Nothing is attached as payload.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class SetDefaultAddressCallback implements ApiCallback<CommonResult> {
    final MineLogic service;

    SetDefaultAddressCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        // Non-finish events are ignored, so no message is sent for them.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            AppLogger.debug(service.tag, "SetDefaultAddressReq = " + data);

            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 1879048225;
            } else {
                msg.what = 1879048226;
            }
            service.sendMessage(msg);
        }

    }
}
