/*
 * Receives the result of a delete-comment request and forwards it to CommonLogic as an Android
 * Message. It handles only finished responses. The message carries the converted response and one
 * of two codes, chosen by whether the delete succeeded.
 */
package com.evdevex.community.logic.comment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 删除评论回调处理对象
 */
class DelCommentCallback implements ApiCallback<CommonResult> {
    final CommonLogic logic;

    DelCommentCallback(CommonLogic logic) {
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

        // Any event other than finish is ignored, and no message is sent for it.
        if (ProtocolType.ResponseEvent.isFinish(respEvent)) {

            AppLogger.debug(CommonLogic.TAG, "DelCommentReq = " + result);

            Message m = new Message();
            Object data = logic.toRespInfo(result);
            m.obj = data;
            // This flag picks the success code or the failure code; the obj payload is the same in
            // both cases.
            if (result.isSuccess) {
                m.what = 268435473;
            } else {
                m.what = 268435474;
            }
            logic.sendMessage(m);
        }
    }
}
