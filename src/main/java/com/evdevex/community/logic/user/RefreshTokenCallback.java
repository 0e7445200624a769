/*
 * Completes a session-refresh request. A finished reply becomes a RespInfo tagged with the
 * caller's invoker. On success the new TokenInfo is saved in GlobalConfig and also placed in the
 * RespInfo as its data. The Message is sent through UserLogic.sendMessage in both cases.
 */
package com.evdevex.community.logic.user;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.user.data.RefreshTokenResult;
import com.evdevex.community.logic.api.user.data.model.TokenInfo;
import com.evdevex.community.logic.basic.RespInfo;

class RefreshTokenCallback implements ApiCallback<RefreshTokenResult> {
    final UserLogic logic;

    private final String invoker;

    RefreshTokenCallback(UserLogic logic, String invoker) {
        this.logic = logic;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object inWhat, ResponseEvent inEvent, RefreshTokenResult refreshTokenResult) {
        if(ResponseEvent.isFinish(inEvent)) {
            AppLogger.d("UserLogic", "RefreshTokenReq = " + refreshTokenResult);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(refreshTokenResult);
            // Tagging with the invoker happens before the success check, so failure messages also
            // identify the caller.
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if(refreshTokenResult.isSuccess) {
                TokenInfo data = refreshTokenResult.data;
                GlobalConfig.getInstance().saveTokenInfo(data);
                msg.what = 536870937;
                // msg.obj already refers to this respInfo object, so setting the data after that
                // assignment still reaches the receiver. The token is stored before the message is
                // sent.
                respInfo.setData(data);
            } else {
                msg.what = 536870938;
            }
            logic.sendMessage(msg);
        }
    }
}
