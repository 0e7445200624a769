/*
 * Converts the finished response of the store-list request into an android Message, tagged with
 * the request context captured when LifeServiceImpl.queryAllStore created this callback. The
 * invoker, request type and business type travel on the RespInfo, so a receiver can tell which
 * caller and which kind of load the list belongs to.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetAllStoreListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 店铺列表
 */

class AllStoreListCallback implements ApiCallback<GetAllStoreListResult> {

    final LifeServiceImpl service;
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;
    private final String businessType;

    /**
     * queryAllStore passes its cacheTag as invoker and its si argument as businessType.
     */
    AllStoreListCallback(LifeServiceImpl service, String invoker, GlobalEnums.DataReqType reqDataType, String businessType) {
        this.service = service;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
        this.businessType = businessType;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetAllStoreListResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetAllStoreListReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            // The context is set before the success check, so failure messages carry it too.
            respInfo.setInvoker(this.invoker);
            respInfo.setReqDataType(this.reqDataType);
            respInfo.setBusinessType(this.businessType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612761;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612762;
            }
            service.sendMessage(msg);
        }
    }
}
