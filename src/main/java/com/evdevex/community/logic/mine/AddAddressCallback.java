/*
 * Turns the finished response of an add-address request into an Android Message and hands it to
 * the owning MineLogic through sendMessage. The message carries the converted RespInfo in obj, and
 * its what code depends only on data.isSuccess.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class AddAddressCallback implements ApiCallback<CommonResult> {
    final MineLogic service;


    AddAddressCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        // Events other than finish are dropped, so only the finishing event reaches the service.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            AppLogger.debug(service.tag, "addAddress = " + data);
            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 1879048203;
            } else {
                msg.what = 1879048204;
            }
            service.sendMessage(msg);
        }

    }
}
