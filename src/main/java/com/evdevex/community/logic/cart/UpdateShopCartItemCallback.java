package com.evdevex.community.logic.cart;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.shop.data.UpdateShopCartItemResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * Sends the item number update reply as a handler message tagged with the invoker.
 */
class UpdateShopCartItemCallback implements ApiCallback<UpdateShopCartItemResult> {

    final ShopCartLogic logic;
    private final String invoker;

    UpdateShopCartItemCallback(ShopCartLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, UpdateShopCartItemResult result) {
        // One message per finished request. Other events are ignored.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(logic.tag, "updateShopCartItemNum = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            // The invoker is set before sending so only the requesting handler class reacts.
            respInfo.setInvoker(invoker);
            message.obj = respInfo;
            if (result.isSuccess) {
                message.what = 32775;
                // Updated data is attached only when the reply reports success.
                respInfo.setData(result.data);
            } else {
                message.what = 32776;
            }
            logic.sendMessage(message);
        }
    }
}
