/*
 * On a finished order-detail response, builds a RespInfo tagged with the invoker, attaches the
 * data on success and posts it through the owner under a success or failure code. It reads the
 * same GetOrderListResult type as OrderListCallback but sets no request type or tab.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetOrderListResult;
import com.evdevex.community.logic.basic.RespInfo;

class OrderDetailCallback implements ApiCallback<GetOrderListResult> {

    final LifeServiceImpl owner;

    /**
     * Stored so the reply can be matched to the caller that asked for the detail.
     */
    private final String invoker;

    OrderDetailCallback(LifeServiceImpl owner, String invoker) {
        this.owner = owner;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetOrderListResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "getOrderDetail = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setInvoker(invoker);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612800;
                // The order data from the result is attached only when the request succeeded.
                info.setData(result.data);
            } else {
                msg.what = 1610612801;
            }
            owner.sendMessage(msg);
        }
    }
}
