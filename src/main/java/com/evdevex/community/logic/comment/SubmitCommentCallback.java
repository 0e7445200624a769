/*
 * Receives the result of a comment submission and forwards it to CommonLogic as a Message. Only
 * finished responses produce a message, which carries the converted response and a success or
 * failure code taken from isSuccess.
 */
package com.evdevex.community.logic.comment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 提交评论信息回调处理对象
 */
class SubmitCommentCallback implements ApiCallback<CommonResult> {
    final CommonLogic logic;

    SubmitCommentCallback(CommonLogic logic) {
        this.logic = logic;
    }

    /**
     * 异步方法回调代码
     * 
     * @param client API请求调用者
     * @param respEvent 响应状态
     * @param result 返回后解析的结果
     */
    @Override
    public void onReturn(Object client, ProtocolType.ResponseEvent respEvent, CommonResult result) {

        // Events other than finish are ignored, so only one message is sent per completed request.
        if (ProtocolType.ResponseEvent.isFinish(respEvent)) {

            AppLogger.debug(CommonLogic.TAG, "SubmitCommentReq = " + result);

            Message m = new Message();
            Object data = logic.toRespInfo(result);
            m.obj = data;

            if (result.isSuccess) {
                m.what = 268435471;
            } else {
                m.what = 268435472;
            }
            logic.sendMessage(m);
        }
    }
}
