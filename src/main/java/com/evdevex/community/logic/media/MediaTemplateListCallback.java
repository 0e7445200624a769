/*
 * Converts the finished response of a media template list request into a Message for
 * MediaServiceImpl. The invoker captured by getMediaTemplateList is set on the RespInfo, and the
 * template data is attached only when the request succeeded.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetMediaTemplateListResult;
import com.evdevex.community.logic.basic.RespInfo;

class MediaTemplateListCallback implements ApiCallback<GetMediaTemplateListResult> {
    final MediaServiceImpl service;
    private final String invoker;

    MediaTemplateListCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetMediaTemplateListResult result) {
        // Events other than finish produce no Message.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "GetTemplateListReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // On success, what is 28674 and result.data is attached. On failure, what is 28675
            // with no data. result must be non-null because isSuccess is read from it.
            if (result.isSuccess) {
                message.what = 28674;
                resp.setData(result.data);
            } else {
                message.what = 28675;
            }
            this.service.sendMessage(message);
        }
    }
}
