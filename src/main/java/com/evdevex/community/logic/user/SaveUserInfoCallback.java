/*
 * Completes a profile-update request. A finished reply becomes a RespInfo tagged with the caller's
 * invoker and is sent through UserLogic.sendMessage with a success or failure code. Unlike the
 * profile fetch, this callback writes nothing to GlobalConfig.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class SaveUserInfoCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;
    private final String invoker;

    SaveUserInfoCallback(UserLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "SaveUserInfoReq = " + commonResult);
            Message msg = new Message();
            RespInfo result = logic.toRespInfo(commonResult);
            // The invoker is set for both outcomes, so the caller that issued the update can
            // recognise its own reply either way.
            result.setInvoker(invoker);
            msg.obj = result;
            if(commonResult.isSuccess) {
                msg.what = 536870926;
            } else {
                msg.what = 536870927;
            }
            logic.sendMessage(msg);
        }
    }
}
