/*
 * Handles the reply to a complaint submission whose result type holds an order id. A finished
 * reply is logged and wrapped in a RespInfo. On success the order id becomes its data, and the
 * Message goes to PropertyLogic. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.SubmitComplainResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 维修投诉建议  投诉 提交投诉的callback 类
 *
 */
class ComplainResultCallback implements ApiCallback<SubmitComplainResult>{
    final PropertyLogic logic;
    ComplainResultCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, SubmitComplainResult submitComplainResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","SubmitComplainResult = "+submitComplainResult);
            Message message = new Message();
            RespInfo respInfo=logic.toRespInfo(submitComplainResult);
            message.obj=respInfo;
            if (submitComplainResult.isSuccess) {
                message.what = 1342177289;
                // The data here is the single orderId field, not a list, so a receiver of what
                // 1342177289 should read a single order id.
                respInfo.setData(submitComplainResult.orderId);
            } else {
                message.what = 1342177290;
            }
            logic.sendMessage(message);
        }
    }
}
