/*
 * Reports the outcome of a goods-comment submission, sent by
 * LifeServiceImpl.submitGoodsCommentInfo, as an android Message to that service. The reply is a
 * CommonResult, so only success or failure matters: the RespInfo from toRespInfo is sent as is,
 * and neither branch attaches data.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 提交商品评论结果处理
 */

class GoodsCommentSubmitCallback implements ApiCallback<CommonResult> {


    final LifeServiceImpl service;

    GoodsCommentSubmitCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, CommonResult rs) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "submitGoodsCommentInfo = " + rs);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(rs);
            msg.obj = respInfo;

            // Only the message code tells the receiver whether the comment was saved.
            if (rs.isSuccess) {
                msg.what = 1610612771;
            } else {
                msg.what = 1610612772;
            }
            service.sendMessage(msg);
        }
    }
}
