/*
 * Turns the finished response of the goods-comment list query into an android Message that carries
 * the caller's invoker and request type. LifeServiceImpl.getGoodsCommentList creates one callback
 * per request, so each reply is labelled with the context of the call that produced it.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodsCommentListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 获取商品评论列表
 */
class GoodsCommentListCallback implements ApiCallback<GetGoodsCommentListResult> {

    final LifeServiceImpl service;
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;

    /**
     * Parameter order is request type before invoker, the reverse of AllStoreListCallback's
     * constructor; swapping them at a call site would not compile, since the types differ.
     */
    GoodsCommentListCallback(LifeServiceImpl service, GlobalEnums.DataReqType reqDataType, String invoker) {
        this.service = service;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetGoodsCommentListResult result) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetGoodsCommentListReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            respInfo.setReqDataType(this.reqDataType);
            respInfo.setInvoker(this.invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612757;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612758;
            }
            service.sendMessage(msg);
        }
    }
}
