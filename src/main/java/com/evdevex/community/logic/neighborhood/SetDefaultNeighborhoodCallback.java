/*
 * Handles the reply to a set-default-neighborhood request. On success it saves the returned
 * UserInfo through GlobalConfig and sends a global EventManager event. Both outcomes send
 * PropertyLogic a Message with a success or failure code. Events that are not finished are
 * ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.base.manager.EventManager;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.SetDefaultNeighborhoodResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;

/**
 * 设置默认小区的callback 类
 *
 */
class SetDefaultNeighborhoodCallback implements ApiCallback<SetDefaultNeighborhoodResult>{
    final PropertyLogic logic;
    SetDefaultNeighborhoodCallback(PropertyLogic logic){
        this.logic=logic;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, SetDefaultNeighborhoodResult setDefaultNeighborhoodResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","SetDefaultNeighborhoodReq = "+setDefaultNeighborhoodResult);
            Message message=new Message();
            // The RespInfo gets no data in either branch. The UserInfo payload goes to
            // GlobalConfig instead of the Message.
            message.obj=logic.toRespInfo(setDefaultNeighborhoodResult);

            if(setDefaultNeighborhoodResult.isSuccess){
                message.what= 1342177299;
                // The new user info is saved first, then the global event 536870932 is sent, which
                // is the same code BindNeighborhoodCallback uses. Both steps happen before
                // logic.sendMessage.
                UserInfo userInfo= setDefaultNeighborhoodResult.data;
                GlobalConfig.getInstance().saveUserInfo(userInfo);
                EventManager.getInstance().sendEmptyMesage(536870932);
            }else{
                message.what= 1342177300;
            }
            logic.sendMessage(message);
        }
    }
}
