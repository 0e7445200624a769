/*
 * Turns the finished response of the TN request sent by LifeServiceImpl.getTnForShop into an
 * android Message for that service. It builds the same message as ShopTnForShopCallback, with the
 * same two codes, so the receiving side handles both requests alike.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetShopTnResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 获取TN码
 */

class ShopTnCallback implements ApiCallback<GetShopTnResult> {

    final LifeServiceImpl service;


    ShopTnCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetShopTnResult rs) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetTnForShopReq = " + rs);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(rs);
            msg.obj = respInfo;
            // Success attaches rs.data; failure sends the RespInfo alone under the second code.
            if (rs.isSuccess) {
                msg.what = 1610612781;
                respInfo.setData(rs.data);
            } else {
                msg.what = 1610612782;
            }
            service.sendMessage(msg);
        }
    }

}
