/*
 * Handles the reply to ShopCartLogic.doShopCartBalance. On a finish event it builds a RespInfo,
 * tags it with the invoker, and sends it as a Message whose what code separates success from
 * failure.
 */
package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.DoBalanceResult;
import com.evdevex.community.logic.basic.RespInfo;

class DoBalanceCallback implements ApiCallback<DoBalanceResult> {

    final ShopCartLogic logic;
    private final String invoker;

    DoBalanceCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, DoBalanceResult result) {
        // Non-finish events are dropped without sending anything.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(logic.tag, "doShopCartBalance = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            // Only the success path, what 32781, carries result.data, and failure sends 32782 with
            // no data set here.
            if (result.isSuccess) {
                message.what = 32781;
                respInfo.setData(result.data);
            } else {
                message.what = 32782;
            }
            logic.sendMessage(message);
        }
    }
}
