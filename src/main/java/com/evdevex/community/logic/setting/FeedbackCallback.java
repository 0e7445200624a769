/*
 * Converts the finished reply to a feedback submission into a Message sent through SettingLogic,
 * and only a finish event produces one.
 */
package com.evdevex.community.logic.setting;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class FeedbackCallback implements ApiCallback<CommonResult> {

    final SettingLogic logic;

    FeedbackCallback(SettingLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug("SettingLogic", "SubmitFeedbackInfoReq = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            message.obj = respInfo;
            // Neither branch calls setData or sets an invoker, so the outcome is conveyed by the
            // what code and whatever toRespInfo put in the RespInfo.
            if (result.isSuccess) {
                message.what = 1879048221;
            } else {
                message.what = 1879048222;
            }
            logic.sendMessage(message);
        }
    }
}
