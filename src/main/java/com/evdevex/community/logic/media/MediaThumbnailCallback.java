/*
 * Converts the finished response of a media thumbnail URL request into a Message for
 * MediaServiceImpl. The invoker captured by getMediaThumbnailUrl is set on the RespInfo so the
 * receiver can match the URL result to its caller.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetMediaThumbnailUrlResult;
import com.evdevex.community.logic.basic.RespInfo;

class MediaThumbnailCallback implements ApiCallback<GetMediaThumbnailUrlResult> {
    final MediaServiceImpl service;
    private final String invoker;

    MediaThumbnailCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetMediaThumbnailUrlResult result) {
        // Events other than finish are ignored.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "GetMediaThumbnailReq = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // On success, what is 28686 and result.data is attached to the RespInfo already
            // referenced by message.obj. On failure, what is 28687 and the data is left unset.
            if (result.isSuccess) {
                message.what = 28686;
                resp.setData(result.data);
            } else {
                message.what = 28687;
            }
            this.service.sendMessage(message);
        }
    }
}
