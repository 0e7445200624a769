/*
 * Converts the finished response of a media-order list request into a Message for
 * MediaServiceImpl. getMediaOrderList creates the callback with its reqDataType and invoker. Both
 * values are copied onto the RespInfo so the receiver can match the page to the request that asked
 * for it.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.media.data.GetMediaOrderListResult;
import com.evdevex.community.logic.basic.RespInfo;

class MediaOrderListCallback implements ApiCallback<GetMediaOrderListResult> {
    final MediaServiceImpl service;
    private final String invoker;
    private final DataReqType reqDataType;

    MediaOrderListCallback(MediaServiceImpl mediaService, DataReqType reqDataType, String invoker) {
        this.service = mediaService;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, GetMediaOrderListResult result) {
        // Events other than finish are ignored.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "getMediaOrderList = " + result);
            Message message = new Message();
            RespInfo resp = this.service.toRespInfo(result);
            resp.setReqDataType(this.reqDataType);
            resp.setInvoker(this.invoker);
            message.obj = resp;
            // On success, what is 28676 and result.data is attached. On failure, what is 28677
            // with no data. The data reaches the receiver because message.obj already references
            // this RespInfo before sendMessage.
            if (result.isSuccess) {
                message.what = 28676;
                resp.setData(result.data);
            } else {
                message.what = 28677;
            }
            this.service.sendMessage(message);
        }
    }
}
