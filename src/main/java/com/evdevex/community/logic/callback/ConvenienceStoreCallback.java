/*
 * When a convenience-store list request finishes, wraps the result in a RespInfo and sends it
 * through the owner. On success the result's data is attached under one message code; on failure a
 * second code is sent with no data set.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetConvenienceStoreListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 便利店列表请求Callback
 */
class ConvenienceStoreCallback implements ApiCallback<GetConvenienceStoreListResult> {

    final LifeServiceImpl owner;

    ConvenienceStoreCallback(LifeServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetConvenienceStoreListResult result) {
        // Only a finished event produces a message; any other event is dropped without logging.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "GetConvenienceStoreListResult = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612745;
                // Data is attached only in the success branch, so on failure the receiver must not
                // expect a list.
                info.setData(result.data);
            } else {
                msg.what = 1610612746;
            }
            owner.sendMessage(msg);
        }
    }

}
