/*
 * Reports the outcome of a delete-cart-items request once its reply finishes. The result is
 * wrapped by ShopCartLogic.toRespInfo, stamped with the invoker, given the result data on success,
 * and posted via sendMessage.
 */
package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.DelShopCartItemsResult;
import com.evdevex.community.logic.basic.RespInfo;

class DeleteShopCartItemCallback implements ApiCallback<DelShopCartItemsResult> {

    final ShopCartLogic logic;
    /**
     * Supplied by ShopCartLogic.deleteShopCartItem and copied onto the RespInfo of every finished
     * reply.
     */
    private final String invoker;

    DeleteShopCartItemCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, DelShopCartItemsResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(logic.tag, "deleteShopCartItem = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            // Success uses what 32777 and attaches result.data, while failure uses 32778 and
            // leaves the data unset.
            if (result.isSuccess) {
                message.what = 32777;
                respInfo.setData(result.data);
            } else {
                message.what = 32778;
            }
            logic.sendMessage(message);
        }
    }
}
