/*
 * Turns the finished response of the payment TN request sent by LifeServiceImpl.getNewTnForShop
 * into an android Message for that service. Its codes match ShopTnCallback's, so a receiver that
 * needs to know which request answered must track which one it started.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetShopTnResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 后台返回TN码
 */

class ShopTnForShopCallback implements ApiCallback<GetShopTnResult> {

    final LifeServiceImpl service;

    ShopTnForShopCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetShopTnResult rs) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetTnForShopReq = " + rs);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(rs);
            msg.obj = respInfo;
            // Result fields are read only after isFinish, and rs must be non-null by then, since
            // isSuccess is dereferenced.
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
