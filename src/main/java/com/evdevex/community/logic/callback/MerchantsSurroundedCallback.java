/*
 * Sends a finished nearby-merchants response to the owner wrapped in a RespInfo. On success it
 * attaches the result data under one message code; on failure it sends a different code and leaves
 * the data unset.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetMerchantsSurroundedResult;
import com.evdevex.community.logic.basic.RespInfo;

class MerchantsSurroundedCallback implements ApiCallback<GetMerchantsSurroundedResult> {

    final LifeServiceImpl owner;

    MerchantsSurroundedCallback(LifeServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetMerchantsSurroundedResult result) {
        // Only a finished event leads to a message, so the owner hears once per finished request.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "GetMerchantsSurroundedReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612786;
                // The merchant data is attached only in the success branch.
                info.setData(result.data);
            } else {
                msg.what = 1610612787;
            }
            owner.sendMessage(msg);
        }
    }

}
