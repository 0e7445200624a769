/*
 * On a finished goods-comment list response, builds a RespInfo tagged with the invoker and the
 * data request type. It attaches the comment data on success and sends the result through the
 * owner under a success or failure code.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodsCommentListResult;
import com.evdevex.community.logic.basic.RespInfo;

class GoodsCommentCallback implements ApiCallback<GetGoodsCommentListResult> {

    final LifeServiceImpl owner;

    private final String invoker;

    /**
     * Echoed back on the RespInfo so the receiver can tell which kind of list request this reply
     * answers.
     */
    private final GlobalEnums.DataReqType reqDataType;

    GoodsCommentCallback(LifeServiceImpl owner, String invoker, GlobalEnums.DataReqType reqDataType) {
        this.owner = owner;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetGoodsCommentListResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "geGoodstCommentInfoList = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            // Both the invoker and the request type are set before the outcome check, so a failed
            // reply can still be routed correctly.
            info.setInvoker(invoker);
            info.setReqDataType(reqDataType);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1610612775;
                // The comment list from the result is attached only when the request succeeded.
                info.setData(result.data);
            } else {
                msg.what = 1610612776;
            }
            owner.sendMessage(msg);
        }
    }
}
