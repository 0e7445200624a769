/*
 * Turns the finished response of the goods-comment query issued by
 * LifeServiceImpl.geGoodstCommentInfoList into an android Message for that service.
 * GoodsCommentListCallback handles the same result type, but this callback adds no invoker or
 * request type to the RespInfo, so receivers identify the reply only by its message code.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodsCommentListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 评论任务结果处理
 */

class CommentInfoListCallback implements ApiCallback<GetGoodsCommentListResult> {

    final LifeServiceImpl service;

    CommentInfoListCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetGoodsCommentListResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "geGoodstCommentInfoList = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            msg.obj = respInfo;
            // On failure the message still carries the RespInfo, just without data.
            if (result.isSuccess) {
                msg.what = 1610612769;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612770;
            }
            service.sendMessage(msg);
        }
    }

}
