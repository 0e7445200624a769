/*
 * On a finished store-comment submit, posts a RespInfo built from the result to the owner under a
 * success or failure message code, with no extra fields set.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class SubmitStoreCommentCallback implements ApiCallback<CommonResult> {

    final LifeServiceImpl owner;

    SubmitStoreCommentCallback(LifeServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, CommonResult result) {
        // Events other than finished are ignored, so the owner gets one message per finished
        // submit.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "SubmitStoreCommentInfoReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612790;
            } else {
                msg.what = 1610612791;
            }
            owner.sendMessage(msg);
        }
    }
}
