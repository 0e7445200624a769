/*
 * Converts the finished response of a flea-market goods submission into a Message for
 * MarketServiceImpl. The RespInfo from toRespInfo is sent unchanged, with no invoker, request type
 * or data set.
 */
package com.evdevex.community.logic.market;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class SubmitFleaMarketCallback implements ApiCallback<CommonResult> {
    final MarketServiceImpl service;

    SubmitFleaMarketCallback(MarketServiceImpl marketService) {
        this.service = marketService;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, CommonResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MarketLogic", "SubmitFleaMarketReq = " + result);
            Message message = new Message();
            message.obj = this.service.toRespInfo(result);
            // The what value is 20484 on success and 20485 on failure. result must be non-null
            // here, and events other than finish are ignored.
            if (result.isSuccess) {
                message.what = 20484;
            } else {
                message.what = 20485;
            }
            this.service.sendMessage(message);
        }
    }
}
