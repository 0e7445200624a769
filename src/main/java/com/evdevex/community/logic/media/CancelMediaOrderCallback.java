/*
 * Converts the finished response of a media-order cancellation into a Message for
 * MediaServiceImpl. The invoker captured by cancelMediaOrder is attached through
 * toRespInfoWithInvoker in one step, instead of through a separate setInvoker call.
 */
package com.evdevex.community.logic.media;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class CancelMediaOrderCallback implements ApiCallback<CommonResult> {
    final MediaServiceImpl service;
    private final String invoker;

    CancelMediaOrderCallback(MediaServiceImpl mediaService, String invoker) {
        this.service = mediaService;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object caller, ResponseEvent responseEvent, CommonResult result) {
        // Events other than finish send nothing.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("MediaLogic", "CancelMediaOrderReq = " + result);
            Message message = new Message();
            message.obj = this.service.toRespInfoWithInvoker(this.invoker, result);
            // No data is attached. The what value is 28684 on success and 28685 on failure, and
            // result must be non-null because isSuccess is read from it.
            if (result.isSuccess) {
                message.what = 28684;
            } else {
                message.what = 28685;
            }
            this.service.sendMessage(message);
        }
    }
}
