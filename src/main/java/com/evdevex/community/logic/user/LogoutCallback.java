/*
 * Reports the result of a logout request. When the request finishes, the reply is converted with
 * UserLogic.toRespInfo and sent as a Message with a success or failure code. No stored user data
 * is touched here.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class LogoutCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    LogoutCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "logoutResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // The outcome is only signalled through msg.what; clearing any local session state is
            // left to whoever handles the message.
            if(commonResult.isSuccess) {
                msg.what = 536870920;
            } else {
                msg.what = 536870921;
            }
            logic.sendMessage(msg);
        }
    }
}
