/*
 * Reports the result of a registration request. A finished reply is logged, converted with
 * UserLogic.toRespInfo and posted through UserLogic.sendMessage. The Message carries a success or
 * failure code in msg.what.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class RegisterCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    RegisterCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "RegisterResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // Nothing about the new account is stored here; success is only signalled to the
            // message handler.
            if(commonResult.isSuccess) {
                msg.what = 536870916;
            } else {
                msg.what = 536870917;
            }
            logic.sendMessage(msg);
        }
    }
}
