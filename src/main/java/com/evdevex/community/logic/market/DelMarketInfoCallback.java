/*
 * Converts the finished response of a market delete request into an Android Message and passes it
 * to MarketServiceImpl.sendMessage. MarketServiceImpl.delMarketInfo creates one instance per call.
 * The instance holds the invoker so that the RespInfo built by toRespInfo is tagged with the
 * caller.
 */
package com.evdevex.community.logic.market;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class DelMarketInfoCallback implements ApiCallback<CommonResult> {
    final MarketServiceImpl service;
    private final String invoker;

    DelMarketInfoCallback(MarketServiceImpl marketService, String invoker) {
        this.service = marketService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, CommonResult result) {
        // Only the finish event produces a message, and any other ResponseEvent is ignored
        // silently.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MarketLogic", "DelMarketCommontInfoReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // No data is attached on either branch, and what is 20488 on success or 20489 on
            // failure. result must be non-null here because isSuccess is read from it.
            if (result.isSuccess) {
                message.what = 20488;
            } else {
                message.what = 20489;
            }
            this.service.sendMessage(message);
        }
    }
}
