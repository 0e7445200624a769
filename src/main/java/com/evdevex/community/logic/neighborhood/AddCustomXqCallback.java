/*
 * Turns the finished server reply to an add-custom-Xq request into an Android Message and passes
 * it to the shared PropertyLogic through sendMessage. Events that are not finished are dropped. On
 * success the returned data is attached and one what code is used. On failure the next code up is
 * used.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.AddCustomXqResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 添加自定义小区的callback 类
 *
 */
class AddCustomXqCallback implements ApiCallback<AddCustomXqResult>{
    final PropertyLogic logic;
    private final String invoker;
    /**
     * logic both builds the RespInfo and receives the Message. invoker is passed into
     * toRespInfoWithInvoker on every finished reply, whether it succeeded or failed.
     */
    AddCustomXqCallback(PropertyLogic logic,String invoker){
        this.logic=logic;
        this.invoker=invoker;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, AddCustomXqResult addCustomXqResult) {
        // A response event that is not finished produces no Message and no call into logic.
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            RespInfo respInfo=logic.toRespInfoWithInvoker(invoker,addCustomXqResult);
            Message message = new Message();
            message.obj= respInfo;
            // message.obj already refers to respInfo, so setting the data afterwards still reaches
            // whoever gets the Message. On failure, data is left as toRespInfoWithInvoker made it.
            if (addCustomXqResult.isSuccess) {
                message.what = 1342177327;
                respInfo.setData(addCustomXqResult.data);
            } else {
                message.what = 1342177328;
            }
            logic.sendMessage(message);
        }
    }
}
