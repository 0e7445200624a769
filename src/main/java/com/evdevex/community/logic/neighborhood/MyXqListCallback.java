/*
 * Handles the reply to a my-Xq-list query. A finished reply is logged and tagged with invoker. On
 * success the list is stored in the shared Cache and also attached to the RespInfo, and then the
 * Message goes to PropertyLogic. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetMyXqListResult;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cache.Cache;

/**
 * 获取我的小区列表的callback 类
 *
 */
class MyXqListCallback implements ApiCallback<GetMyXqListResult>{
    final PropertyLogic logic;
    private final String invoker;
    MyXqListCallback(PropertyLogic logic, String invoker){
        this.logic=logic;
        this.invoker=invoker;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetMyXqListResult getMyXqListResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getQueryNeighborhood = " + getMyXqListResult);
            Message message = new Message();
            RespInfo respInfo=logic.toRespInfo(getMyXqListResult);
            // Only invoker is set; no reqDataType is stored for this request.
            respInfo.setInvoker(invoker);
            message.obj=respInfo;
            if (getMyXqListResult.isSuccess) {
                // The list is saved under cache key 1 before the Message is sent, so it is already
                // in Cache when sendMessage is called. On failure this method does not touch
                // Cache.
                Cache.getInstance().saveCache(1,getMyXqListResult.data);
                respInfo.setData(getMyXqListResult.data);
                message.what = 1342177303;
            } else {
                message.what = 1342177304;
            }
            logic.sendMessage(message);
        }
    }
}
