/*
 * Passes the finished result of an address edit to MineLogic as a Message carrying the converted
 * RespInfo. Its what is 1879048232 when data.isSuccess is true and 1879048233 otherwise. Events
 * before finish are ignored.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class EditAddressCallback implements ApiCallback<CommonResult> {
    final MineLogic service;

    EditAddressCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // data.toString() is called directly, so data must be non-null once the event is
            // finish.
            AppLogger.debug(service.tag, "EditorAddressReq=" + data.toString());

            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 1879048232;
            } else {
                msg.what = 1879048233;
            }
            service.sendMessage(msg);
        }
    }
}
