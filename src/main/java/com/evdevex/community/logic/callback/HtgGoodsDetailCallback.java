/*
 * Sends a finished goods-detail response to the owner as a RespInfo. The detail data is attached
 * on success under one message code; a failure goes out under another code with nothing attached.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetHtgGoodsDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

class HtgGoodsDetailCallback implements ApiCallback<GetHtgGoodsDetailResult> {

    final LifeServiceImpl owner;

    HtgGoodsDetailCallback(LifeServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetHtgGoodsDetailResult result) {
        // Events other than finished are ignored, so no message is posted for them.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "GetHtgGoodsDetailReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612783;
                // On failure no data is set, so the receiver should check the message code before
                // reading data.
                info.setData(result.data);
            } else {
                msg.what = 1610612784;
            }
            owner.sendMessage(msg);
        }
    }
}
