/*
 * On a finished order-evaluation submit, sends the owner a RespInfo built from the result under a
 * success or failure message code, with no data attached.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class SubmitOrderEvaCallback implements ApiCallback<CommonResult> {

    final LifeServiceImpl owner;

    SubmitOrderEvaCallback(LifeServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "submitOrderEvaInfo = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            msg.obj = info;
            // The outcome is carried only by the message code; nothing else in the RespInfo is set
            // here.
            if (result.isSuccess) {
                msg.what = 1610612802;
            } else {
                msg.what = 1610612803;
            }
            owner.sendMessage(msg);
        }
    }
}
