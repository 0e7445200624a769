/*
 * Handles the reply to a bind-neighborhood request. A finished reply is logged and wrapped in a
 * RespInfo for PropertyLogic. On success, a global EventManager event is also sent, so listeners
 * outside logic hear about the change. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 绑定小区的callback 类
 *
 */
class BindNeighborhoodCallback implements ApiCallback<CommonResult>{
    final PropertyLogic logic;
    BindNeighborhoodCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, CommonResult commonResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","BindNeighborhoodReq = "+commonResult);
            Message message = new Message();
            // The same RespInfo goes out for both outcomes; no data is attached, because
            // CommonResult carries none here.
            RespInfo respInfo=logic.toRespInfo(commonResult);
            message.obj=respInfo;

            if (commonResult.isSuccess) {
                message.what = 1342177301;
                // This global event is sent before logic.sendMessage is called.
                // SetDefaultNeighborhoodCallback sends the same code, 536870932, on its own
                // success.
                EventManager.getInstance().sendEmptyMesage(536870932);
            } else {
                message.what = 1342177302;
            }
            logic.sendMessage(message);
        }
    }
}
