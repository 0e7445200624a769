/*
 * Completes a login request. A finished reply becomes a RespInfo tagged with the caller's invoker
 * string. On success the login type from the original request is written to preferences and the
 * returned UserInfo is saved through GlobalConfig before the Message is posted via
 * UserLogic.sendMessage.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.user.data.LoginResult;
import com.evdevex.community.logic.api.user.data.model.LoginReqInfo;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.utils.PreferenceUtils;

class LoginCallback implements ApiCallback<LoginResult> {
    final UserLogic logic;
    /**
     * Caller tag supplied to UserLogic.login, copied onto the response so the receiver can match
     * it to that call.
     */
    private final String invoker;
    /**
     * The same LoginReqInfo that UserLogic.login put into the request, so the login type stored on
     * success is the one actually used.
     */
    private final LoginReqInfo loginInfo;

    LoginCallback(UserLogic logic, String invoker, LoginReqInfo loginInfo) {
        this.logic = logic;
        this.invoker = invoker;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, LoginResult loginResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "LoginResult = " + loginResult);
            Message msg = new Message();
            RespInfo result = logic.toRespInfo(loginResult);
            // The invoker is attached to the RespInfo before it goes into msg.obj, so both success
            // and failure messages carry it.
            result.setInvoker(invoker);
            msg.obj = result;
            if(loginResult.isSuccess) {
                msg.what = 536870914;
                UserInfo userInfo = loginResult.data;
                //记录本次登录所用的登录类型
                PreferenceUtils.setSPValue("user_login_type", loginInfo.getLoginType().getCode());
                GlobalConfig.getInstance().saveUserInfo(userInfo, true);
            } else {
                msg.what = 536870915;
            }
            logic.sendMessage(msg);
        }
    }
}
