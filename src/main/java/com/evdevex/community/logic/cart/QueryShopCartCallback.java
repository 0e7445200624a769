/*
 * Delivers the finished reply to a cart query as a Message through ShopCartLogic. The invoker
 * given at construction is copied onto the RespInfo, and the result data is attached only when
 * isSuccess is true.
 */
package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.QueryShopCartResult;
import com.evdevex.community.logic.basic.RespInfo;

class QueryShopCartCallback implements ApiCallback<QueryShopCartResult> {

    final ShopCartLogic logic;
    private final String invoker;

    QueryShopCartCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, QueryShopCartResult result) {
        if (ResponseEvent.isFinish(event)) {
            // Logging with logic.tag puts every cart callback under the same tag.
            AppLogger.debug(logic.tag, "queryShopCart = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            // Success sends 32769 with the data, and failure sends 32770 without it.
            if (result.isSuccess) {
                message.what = 32769;
                respInfo.setData(result.data);
            } else {
                message.what = 32770;
            }
            logic.sendMessage(message);
        }
    }
}
