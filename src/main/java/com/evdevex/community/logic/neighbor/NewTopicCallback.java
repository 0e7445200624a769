/*
 * Reports a finished topic creation to NeighborServiceImpl as a Message whose obj is the converted
 * RespInfo. Its what is 805306377 when data.isSuccess is true and 805306378 otherwise. No payload
 * is attached, and events before finish send nothing.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class NewTopicCallback implements ApiCallback<CommonResult> {
    final NeighborServiceImpl service;

    NewTopicCallback(NeighborServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 805306377;
            } else {
                msg.what = 805306378;
            }
            service.sendMessage(msg);
        }

    }
}
