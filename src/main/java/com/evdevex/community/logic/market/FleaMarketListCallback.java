/*
 * Converts the finished response of a flea-market list request into a Message for
 * MarketServiceImpl. MarketServiceImpl.getFleaMarketList creates the callback with that call's
 * reqDataType and invoker. Both values are copied onto the RespInfo, so the receiver can tell
 * which caller, and which kind of data request, a list belongs to.
 */
package com.evdevex.community.logic.market;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.market.data.GetFleaMarketListResult;
import com.evdevex.community.logic.basic.RespInfo;

class FleaMarketListCallback implements ApiCallback<GetFleaMarketListResult> {
    final MarketServiceImpl service;
    private final String invoker;
    private final DataReqType reqDataType;

    FleaMarketListCallback(MarketServiceImpl marketService, DataReqType reqDataType, String invoker) {
        this.service = marketService;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetFleaMarketListResult result) {
        // Events other than finish send nothing.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MarketLogic", "GetFleaMarketSellListReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setReqDataType(this.reqDataType);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // On success, what is 20482 and result.data is attached. Setting data after
            // message.obj is assigned still reaches the receiver, because obj holds this same
            // RespInfo and sendMessage runs afterwards. On failure, what is 20483 and no data is
            // attached.
            if (result.isSuccess) {
                message.what = 20482;
                resp.setData(result.data);
            } else {
                message.what = 20483;
            }
            this.service.sendMessage(message);
        }
    }
}
