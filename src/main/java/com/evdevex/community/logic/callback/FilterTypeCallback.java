/*
 * Delivers a finished filter-type response to the owner as a RespInfo that names the invoker. The
 * data is attached only when the result reports success, and success and failure use different
 * message codes.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetFilterTypeResult;
import com.evdevex.community.logic.basic.RespInfo;

class FilterTypeCallback implements ApiCallback<GetFilterTypeResult> {

    final LifeServiceImpl owner;

    /**
     * Identifies the requester and is passed straight into the RespInfo conversion.
     */
    private final String invoker;

    FilterTypeCallback(LifeServiceImpl owner, String invoker) {
        this.owner = owner;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetFilterTypeResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "GetFilterTypeReq = " + result);
            Message msg = new Message();
            // The invoker is handed to the conversion itself, not set afterwards with setInvoker
            // as in the other callbacks here.
            RespInfo info = owner.toRespInfoWithInvoker(invoker, result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612773;
                // The filter data is attached only here, so a failed reply carries no data.
                info.setData(result.data);
            } else {
                msg.what = 1610612774;
            }
            owner.sendMessage(msg);
        }
    }
}
