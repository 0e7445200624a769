/*
 * Converts the finished response of a rent-house list request into a Message for
 * MarketServiceImpl. The invoker and reqDataType that getRenthouseList captured are copied onto
 * the RespInfo so the receiver can match the list to its caller. Only successful results carry
 * data.
 */
package com.evdevex.community.logic.market;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetRentHouseResult;
import com.evdevex.community.logic.basic.RespInfo;

class RenthouseListCallback implements ApiCallback<GetRentHouseResult> {
    final MarketServiceImpl service;
    private final String invoker;
    private final DataReqType reqDataType;

    RenthouseListCallback(MarketServiceImpl marketService, String invoker, DataReqType reqDataType) {
        this.service = marketService;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetRentHouseResult result) {
        // Events other than finish produce no message at all.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MarketLogic", "getRenthouseList = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setInvoker(this.invoker);
            resp.setReqDataType(this.reqDataType);
            message.obj = resp;
            // On success, what is 20490 and result.data is attached to the RespInfo already stored
            // in message.obj. On failure, what is 20491 with no data. result must be non-null
            // because isSuccess is read from it.
            if (result.isSuccess) {
                message.what = 20490;
                resp.setData(result.data);
            } else {
                message.what = 20491;
            }
            this.service.sendMessage(message);
        }
    }
}
