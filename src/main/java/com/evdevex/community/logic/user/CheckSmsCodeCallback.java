/*
 * Turns the finished SMS-code check reply into an Android Message. The result is logged and
 * converted by UserLogic.toRespInfo into msg.obj. It is then tagged with a success or failure code
 * in msg.what and passed back through UserLogic.sendMessage.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class CheckSmsCodeCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    CheckSmsCodeCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        // Only the finish event produces a message; for any event where isFinish is false nothing
        // is logged or sent.
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "CheckSmsCodeReq = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            if(commonResult.isSuccess) {
                msg.what = 536870930;
            } else {
                msg.what = 536870931;
            }
            logic.sendMessage(msg);
        }
    }
}
