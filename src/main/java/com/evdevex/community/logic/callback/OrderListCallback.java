/*
 * Turns a finished order-list response into a RespInfo that carries the invoker, the data request
 * type and the order tab value. It attaches the order data on success and sends the RespInfo
 * through the owner under a success or failure message code.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetOrderListResult;
import com.evdevex.community.logic.basic.RespInfo;

class OrderListCallback implements ApiCallback<GetOrderListResult> {

    final LifeServiceImpl owner;

    private final String invoker;

    /**
     * Echoed back so the receiver knows which kind of list request produced this reply.
     */
    private final GlobalEnums.DataReqType reqDataType;

    /**
     * Sent back as its getVal() int in intArg1 so the reply can be applied to the right tab.
     */
    private final GlobalEnums.OrderTabType orderTabType;

    OrderListCallback(LifeServiceImpl owner, String invoker, GlobalEnums.DataReqType reqDataType, GlobalEnums.OrderTabType orderTabType) {
        this.owner = owner;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
        this.orderTabType = orderTabType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetOrderListResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "GetOrderListReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setInvoker(invoker);
            info.setReqDataType(reqDataType);
            // All three tags are set before the outcome check, so a failure reply still names its
            // invoker, request type and tab.
            info.setIntArg1(orderTabType.getVal());
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612788;
                // Only success attaches data; a failed reply carries the tags but no order list.
                info.setData(result.data);
            } else {
                msg.what = 1610612789;
            }
            owner.sendMessage(msg);
        }
    }
}
