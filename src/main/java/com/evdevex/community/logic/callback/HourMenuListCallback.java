/*
 * Turns the finished response of the hour-menu query from
 * LifeServiceImpl.getGoodHourShopCategoryList into an android Message for that service. It sets no
 * invoker or request type, so the message code and the RespInfo from toRespInfo are all a receiver
 * gets.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetHourMenuListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 商店分类列表请求结果
 */

class HourMenuListCallback implements ApiCallback<GetHourMenuListResult> {


    final LifeServiceImpl service;


    HourMenuListCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetHourMenuListResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "getGoodHourShopCategoryList = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            msg.obj = respInfo;
            // Success attaches result.data and uses the first code; failure uses the second code
            // with no data.
            if (result.isSuccess) {
                msg.what = 1610612741;
                respInfo.setData(result.data);
                CollectionUtils.isNotEmpty(result.data);
            } else {
                msg.what = 1610612742;
            }
            service.sendMessage(msg);
        }
    }
}
