/*
 * Converts the finished response of a media rule list request into a Message for MediaServiceImpl.
 * The invoker is applied by toRespInfoWithInvoker. No request type is recorded, because
 * getMediaRuleList takes none.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetMediaRuleListResult;
import com.evdevex.community.logic.basic.RespInfo;

class MediaRuleListCallback implements ApiCallback<GetMediaRuleListResult> {
    final MediaServiceImpl service;
    private final String invoker;

    MediaRuleListCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetMediaRuleListResult result) {
        // Nothing is sent for events other than finish.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "GetMediaRuleListReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfoWithInvoker(this.invoker, result);
            message.obj = resp;
            // On success, what is 28678 and result.data is attached to the same RespInfo held in
            // message.obj. On failure, what is 28679 with no data.
            if (result.isSuccess) {
                message.what = 28678;
                resp.setData(result.data);
            } else {
                message.what = 28679;
            }
            this.service.sendMessage(message);
        }
    }
}
