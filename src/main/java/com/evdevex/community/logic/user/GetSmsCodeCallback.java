/*
 * Reports the outcome of the plain SMS-code request. A finished reply is logged, converted with
 * UserLogic.toRespInfo and sent through UserLogic.sendMessage with a success or failure code in
 * msg.what.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class GetSmsCodeCallback implements ApiCallback<CommonResult> {
    final UserLogic logic;

    GetSmsCodeCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, CommonResult commonResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "GetSMSCodeResult = " + commonResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(commonResult);
            // These are the same codes GetRegSmsCodeCallback sends, so handlers treat both
            // requests' replies alike and must use msg.obj to learn more.
            if(commonResult.isSuccess) {
                msg.what = 536870918;
            } else {
                msg.what = 536870919;
            }
            logic.sendMessage(msg);
        }
    }
}
