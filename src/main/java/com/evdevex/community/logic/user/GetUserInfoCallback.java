/*
 * Handles a finished user-profile fetch. On success it stores the returned UserInfo in
 * GlobalConfig, and in every finished case it posts a Message through UserLogic.sendMessage. That
 * Message carries the converted RespInfo and a success or failure code.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.user.data.GetUserInfoResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

class GetUserInfoCallback implements ApiCallback<GetUserInfoResult> {
    final UserLogic logic;

    GetUserInfoCallback(UserLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, GetUserInfoResult getUserInfoResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "GetUserInfoReq = " + getUserInfoResult);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(getUserInfoResult);
            if(getUserInfoResult.isSuccess) {
                msg.what = 536870928;
                // The profile is saved before sendMessage runs, so handlers of the success code
                // find it already stored. A failed reply stores nothing here.
                UserInfo data = getUserInfoResult.data;
                GlobalConfig.getInstance().saveUserInfo(data);
            } else {
                msg.what = 536870929;
            }
            logic.sendMessage(msg);
        }
    }
}
