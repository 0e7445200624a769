/*
 * Converts the finished response of a terminal list request into a Message for MediaServiceImpl.
 * The invoker captured by getTerminalList is applied through toRespInfoWithInvoker, and the
 * terminal data is attached only when the request succeeded.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetTerminalListResult;
import com.evdevex.community.logic.basic.RespInfo;

class TerminalListCallback implements ApiCallback<GetTerminalListResult> {
    final MediaServiceImpl service;
    private final String invoker;

    TerminalListCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetTerminalListResult result) {
        // Events other than finish are ignored.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "GetTerminalListReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfoWithInvoker(this.invoker, result);
            message.obj = resp;
            // On success, what is 28680 and result.data is set on the RespInfo already referenced
            // by message.obj. On failure, what is 28681 with no data.
            if (result.isSuccess) {
                message.what = 28680;
                resp.setData(result.data);
            } else {
                message.what = 28681;
            }
            this.service.sendMessage(message);
        }
    }
}
