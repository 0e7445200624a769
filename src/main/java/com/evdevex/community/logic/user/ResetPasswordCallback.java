/*
 * Reports the result of a password reset. When the request finishes, the reply is converted with
 * UserLogic.toRespInfo and sent through UserLogic.sendMessage. The Message carries a success or
 * failure code.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class ResetPasswordCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    ResetPasswordCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "resetPasswordResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // Only isSuccess chooses the code; any server message for a failed reset stays inside
            // the RespInfo in msg.obj.
            if(commonResult.isSuccess) {
                msg.what = 536870924;
            } else {
                msg.what = 536870925;
            }
            logic.sendMessage(msg);
        }
    }
}
