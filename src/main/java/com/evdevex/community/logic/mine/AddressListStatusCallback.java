/*
 * Reports the finished outcome of an address status request to MineLogic as a Message. Its obj is
 * the converted RespInfo and its what code is set from data.isSuccess. No payload is attached in
 * either case.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class AddressListStatusCallback implements ApiCallback<CommonResult> {
    final MineLogic service;


    AddressListStatusCallback(MineLogic service) {
        this.service = service;

    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        // Logs before the finish check, so every event, including non-final ones, is written to
        // the debug log.
        AppLogger.debug(service.tag, "getAddressList = " + data);
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 1879048205;
            } else {
                msg.what = 1879048206;
            }
            service.sendMessage(msg);
        }
    }
}
