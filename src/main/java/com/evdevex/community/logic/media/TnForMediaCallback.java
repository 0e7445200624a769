/*
 * Converts the finished GetTnForMediaResult from getTnForMedia into a Message for
 * MediaServiceImpl. The invoker captured by getTnForMedia is set on the RespInfo, and the result
 * data is attached only when the request succeeded.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetTnForMediaResult;
import com.evdevex.community.logic.basic.RespInfo;

class TnForMediaCallback implements ApiCallback<GetTnForMediaResult> {
    final MediaServiceImpl service;
    private final String invoker;

    TnForMediaCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetTnForMediaResult result) {
        // Events other than finish produce no Message.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "GetTnForMediaReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // On success, what is 28682 with result.data attached, and on failure it is 28683.
            // These values are shared with NewTnForMediaCallback, and result must be non-null
            // because isSuccess is read from it.
            if (result.isSuccess) {
                message.what = 28682;
                resp.setData(result.data);
            } else {
                message.what = 28683;
            }
            this.service.sendMessage(message);
        }
    }
}
