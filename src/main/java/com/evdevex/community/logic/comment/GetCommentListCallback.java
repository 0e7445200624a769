/*
 * Converts the finished result of a paged comment query into a Message for CommonLogic. The
 * request type and invoker are tagged on the RespInfo. On success the message also carries the
 * comment data and the total count, and the success or failure code is chosen from isSuccess.
 */
package com.evdevex.community.logic.comment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.common.data.GetCommentListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 读取评论列表回调处理对象
 */
class GetCommentListCallback implements ApiCallback<GetCommentListResult> {
    final CommonLogic       logic;

    private final String      invoker;
    private final GlobalEnums.DataReqType reqDataType;

    /**
     * The argument order is request type then invoker, the reverse of the advert callbacks, so
     * swapped arguments would still compile only if the types matched.
     */
    GetCommentListCallback(CommonLogic logic, GlobalEnums.DataReqType reqDataType, String invoker) {
        this.logic = logic;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    /**
     * 异步方法回调代码
     * 
     * @param client API请求调用者
     * @param respEvent 响应状态
     * @param result 返回后解析的结果
     */
    @Override
    public void onReturn(Object client, ProtocolType.ResponseEvent respEvent, GetCommentListResult result) {

        if (ProtocolType.ResponseEvent.isFinish(respEvent)) {

            AppLogger.debug(CommonLogic.TAG, "GetCommentListReq = " + result);

            Message m = new Message();
            RespInfo data = logic.toRespInfo(result);
            data.setReqDataType(reqDataType);
            m.obj = data;
            // m.obj already refers to this same RespInfo, so setting the invoker after that
            // assignment still reaches the sent message.
            data.setInvoker(invoker);

            if (result.isSuccess) {
                m.what = 268435475;
                data.setData(result.data);
                // totalCount from the result travels in intArg1 alongside the page of comments.
                data.setIntArg1(result.totalCount);
            } else {
                m.what = 268435476;
            }
            logic.sendMessage(m);
        }
    }

}
