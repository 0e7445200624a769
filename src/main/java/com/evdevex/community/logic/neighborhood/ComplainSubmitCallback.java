/*
 * Handles the reply to a complaint submission that returns only a CommonResult. A finished reply
 * is logged, wrapped in a RespInfo with no data, and sent to PropertyLogic as a Message with a
 * success or failure code. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 维修投诉建议  投诉 提交投诉的callback 类
 *
 */
class ComplainSubmitCallback implements ApiCallback<CommonResult>{
    final PropertyLogic logic;
    ComplainSubmitCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, CommonResult commonResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","SubmitComplainResult = "+commonResult);
            Message message = new Message();
            RespInfo respInfo=logic.toRespInfo(commonResult);
            message.obj=respInfo;
            // Only the what code differs between outcomes: 1342177317 for success and 1342177318
            // for failure. The RespInfo from toRespInfo is all the receiver gets.
            if (commonResult.isSuccess) {
                message.what = 1342177317;
            } else {
                message.what = 1342177318;
            }
            logic.sendMessage(message);
        }
    }
}
