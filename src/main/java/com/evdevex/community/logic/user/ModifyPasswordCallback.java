/*
 * Reports the result of a password change. A finished reply is logged, converted with
 * UserLogic.toRespInfo and posted through UserLogic.sendMessage. The Message carries a success or
 * failure code in msg.what.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class ModifyPasswordCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    ModifyPasswordCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "ModifyPasswordResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // The decision rests only on isSuccess; the details of a failure travel in the
            // RespInfo placed in msg.obj.
            if(commonResult.isSuccess) {
                msg.what = 536870922;
            } else {
                msg.what = 536870923;
            }
            logic.sendMessage(msg);
        }
    }
}
