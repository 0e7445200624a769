/*
 * Handles the reply to a request for an Xq SMS verification code. A finished reply is logged,
 * turned into a RespInfo tagged with invoker, and sent to PropertyLogic as a Message with a
 * success or failure code. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 获取小区短信验证码的callback 类
 *
 */
class XqSmsVerifyCodeCallback implements ApiCallback<CommonResult>{
    final PropertyLogic logic;
    private final String invoker;
    XqSmsVerifyCodeCallback(PropertyLogic logic, String invoker){
        this.logic= logic;
        this.invoker=invoker;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, CommonResult commonResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","GetXqSmsVerifyCodeReq = "+commonResult);
            Message message = new Message();
            // toRespInfoWithInvoker builds and tags the RespInfo in one call. This differs from
            // the callbacks that call toRespInfo and then setInvoker.
            message.obj = logic.toRespInfoWithInvoker(invoker, commonResult);
            // No data is attached in either branch. The codes are 1342177321 for success and
            // 1342177322 for failure.
            if (commonResult.isSuccess) {
                message.what = 1342177321;
            } else {
                message.what = 1342177322;
            }
            logic.sendMessage(message);
        }
    }
}
