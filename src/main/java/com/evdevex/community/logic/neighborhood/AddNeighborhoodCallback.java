/*
 * Handles the reply to an add-neighborhood request by logging it, wrapping it in a RespInfo, and
 * sending PropertyLogic a Message. The Message has a success or failure what code. Replies that
 * are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 添加小区的callback 类
 *
 */
class AddNeighborhoodCallback implements ApiCallback<CommonResult>{
    final PropertyLogic logic;
    AddNeighborhoodCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, CommonResult commonResult) {
        // Only a finished event is logged, so intermediate events leave no trace in the debug log.
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","AddNeighborhoodReq = "+commonResult);
            Message message = new Message();
            message.obj=logic.toRespInfo(commonResult);

            // CommonResult gives no payload here, so both outcomes carry only the RespInfo. The
            // failure code is the success code plus one: 1342177297 versus 1342177298.
            if (commonResult.isSuccess) {
                message.what = 1342177297;
            } else {
                message.what = 1342177298;
            }
            logic.sendMessage(message);
        }
    }
}
