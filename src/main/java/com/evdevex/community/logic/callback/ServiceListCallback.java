/*
 * Turns the finished response of the store-service query from LifeServiceImpl.queryAllService into
 * an android Message for that service. That method returns no request id and this callback adds no
 * invoker, so the message code and the RespInfo are all a receiver has to go on.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetServiceResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 商家业务列表
 */

class ServiceListCallback implements ApiCallback<GetServiceResult> {


    final LifeServiceImpl service;

    ServiceListCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetServiceResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetServiceReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            msg.obj = respInfo;
            // Success attaches result.data; failure sends the RespInfo without data.
            if (result.isSuccess) {
                msg.what = 1610612765;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612766;
            }
            service.sendMessage(msg);
        }
    }


}
