/*
 * Converts the finished response of a rent-house submission into a Message for MarketServiceImpl.
 * The RespInfo is sent as toRespInfo builds it, and unlike the other market callbacks this one
 * writes no debug log.
 */
package com.evdevex.community.logic.market;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class SubmitRenthouseCallback implements ApiCallback<CommonResult> {
    final MarketServiceImpl service;

    SubmitRenthouseCallback(MarketServiceImpl marketService) {
        this.service = marketService;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, CommonResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            Message message = new Message();
            message.obj = this.service.toRespInfo(result);
            // The what value is 20486 on success and 20487 on failure. Events other than finish
            // send nothing.
            if (result.isSuccess) {
                message.what = 20486;
            } else {
                message.what = 20487;
            }
            this.service.sendMessage(message);
        }
    }
}
