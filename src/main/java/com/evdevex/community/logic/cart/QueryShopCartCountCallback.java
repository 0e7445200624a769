/*
 * Posts the finished reply to a cart item-count query through ShopCartLogic.sendMessage. The
 * RespInfo carries the invoker in every case and the result data only when isSuccess is true.
 */
package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.QueryShopCartCountResult;
import com.evdevex.community.logic.basic.RespInfo;

class QueryShopCartCountCallback implements ApiCallback<QueryShopCartCountResult> {

    final ShopCartLogic logic;
    /**
     * The invoker passed to ShopCartLogic.queryShopCartCount, which is kept so it can be set on
     * the reply.
     */
    private final String invoker;

    QueryShopCartCountCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, QueryShopCartCountResult result) {
        // Nothing is sent for events other than a finish.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(logic.tag, "queryShopCartCount = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            // Success uses what 32771 plus data, while failure uses 32772 and the RespInfo keeps
            // only what toRespInfo put there.
            if (result.isSuccess) {
                message.what = 32771;
                respInfo.setData(result.data);
            } else {
                message.what = 32772;
            }
            logic.sendMessage(message);
        }
    }
}
