/*
 * Relays a finished address-list response to MineLogic as a Message. The RespInfo is tagged with
 * the invoker string given at construction. On success the list payload data.data is attached and
 * what is 1879048201; on failure no payload is attached and what is 1879048202.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetAddressListResult;
import com.evdevex.community.logic.basic.RespInfo;

class AddressListCallback implements ApiCallback<GetAddressListResult> {
    final MineLogic service;
    /**
     * This tag is copied onto the RespInfo; the invoker argument passed to onReturn is ignored in
     * favour of it.
     */
    private final String invoker;

    AddressListCallback(MineLogic service, String invoker) {
        this.service = service;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetAddressListResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            AppLogger.debug(service.tag, "getAddressList = " + data);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(data);
            // Set before the success check, so failed replies carry the tag too.
            respInfo.setInvoker(this.invoker);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 1879048201;
                respInfo.setData(data.data);
            } else {
                msg.what = 1879048202;
            }
            service.sendMessage(msg);
        }
    }
}
