/*
 * Turns the finished response of the store-detail request from LifeServiceImpl.getStorteDetail
 * into an android Message tagged with a shop id. The id, passed in as that method's soCode, is
 * stored at construction and attached to the RespInfo of the reply.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetStorteDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 店铺详情
 */

class StoreDetailCallback implements ApiCallback<GetStorteDetailResult> {
    private final String shopId;
    final LifeServiceImpl service;

    StoreDetailCallback(LifeServiceImpl service, String shopId) {
        this.service = service;
        this.shopId = shopId;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetStorteDetailResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetStorteDetailReq = " + result);
            Message msg = new Message();
            // Unlike the other callbacks here, the RespInfo is built with toRespInfoWithInvoker,
            // which receives shopId together with the result.
            RespInfo respInfo = service.toRespInfoWithInvoker(shopId, result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612767;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612768;
            }
            service.sendMessage(msg);
        }
    }
}
