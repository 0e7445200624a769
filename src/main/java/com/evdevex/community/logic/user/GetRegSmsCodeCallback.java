/*
 * Reports the outcome of the registration SMS-code request. A finished reply is logged, converted
 * with UserLogic.toRespInfo and sent back as a Message whose what field carries a success or
 * failure code.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class GetRegSmsCodeCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    GetRegSmsCodeCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "GetRegSMSCodeResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // This pair of codes is the same one GetSmsCodeCallback uses, so a handler sees both
            // kinds of SMS-code reply under the same what value.
            if(commonResult.isSuccess) {
                msg.what = 536870918;
            } else {
                msg.what = 536870919;
            }
            logic.sendMessage(msg);
        }
    }
}
