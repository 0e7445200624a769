/*
 * Handles the reply to the request for an SMS code that opens a new business. When the request
 * finishes, the result is converted with UserLogic.toRespInfo, tagged with a success or failure
 * code and posted through UserLogic.sendMessage.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class GetOpenSmsCodeCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    GetOpenSmsCodeCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "GetOpenSmsCodeReq = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // Success is decided only by the result's isSuccess flag, so the two codes are the
            // sole signal a handler gets besides the RespInfo in msg.obj.
            if(commonResult.isSuccess) {
                msg.what = 536870934;
            } else {
                msg.what = 536870935;
            }
            logic.sendMessage(msg);
        }
    }
}
