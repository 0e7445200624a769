/*
 * Turns the finished response of the good-merchants query started by
 * LifeServiceImpl.getGoodMerchantsList into an android Message. The callback logs the result under
 * the service's tag, wraps it with toRespInfo and hands it to the service's sendMessage.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodMerchantsListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 好商家请求结果
 */
class GoodMerchantsListCallback implements ApiCallback<GetGoodMerchantsListResult> {

    final LifeServiceImpl service;

    GoodMerchantsListCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetGoodMerchantsListResult rs) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetGoodMerchantsListResult = " + rs);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(rs);
            msg.obj = respInfo;
            // Success attaches rs.data and uses the first code; failure uses the next code and
            // sends the RespInfo with no data attached.
            if (rs.isSuccess) {
                msg.what = 1610612737;
                respInfo.setData(rs.data);
            } else {
                msg.what = 1610612738;
            }
            service.sendMessage(msg);
        }
    }

}
