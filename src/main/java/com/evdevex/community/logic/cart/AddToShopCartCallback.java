/*
 * Turns the finished reply to an add-to-cart request into an Android Message and posts it through
 * the owning ShopCartLogic. The RespInfo built by toRespInfo is stamped with the caller's invoker,
 * gets the result data only on success, and rides in message.obj while the what code separates
 * success from failure.
 */
package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.Add2ShopCartResult;
import com.evdevex.community.logic.basic.RespInfo;

class AddToShopCartCallback implements ApiCallback<Add2ShopCartResult> {

    final ShopCartLogic logic;
    private final String invoker;

    AddToShopCartCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, Add2ShopCartResult result) {
        // Events that are not a finish produce no message at all.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(logic.tag, "add2ShopCart = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            // Success is sent as 32773 with data, and failure as 32774 with no data set here.
            if (result.isSuccess) {
                message.what = 32773;
                respInfo.setData(result.data);
            } else {
                message.what = 32774;
            }
            logic.sendMessage(message);
        }
    }
}
