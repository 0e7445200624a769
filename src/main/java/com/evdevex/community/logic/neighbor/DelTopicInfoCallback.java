/*
 * Reports a finished topic deletion to NeighborServiceImpl. The RespInfo is made with the invoker
 * string given at construction, which delTopicInfo sets to the id it was called with, so callers
 * can match the reply to that id. Success attaches the CommonResult and uses what 805306386;
 * failure uses 805306387.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class DelTopicInfoCallback implements ApiCallback<CommonResult> {
    final NeighborServiceImpl service;
    /**
     * Replaces the onReturn invoker argument, which is never read.
     */
    private final String invoker;

    DelTopicInfoCallback(NeighborServiceImpl service, String invoker) {
        this.service = service;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfoWithInvoker(this.invoker, data);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 805306386;
                respInfo.setData(data);
            } else {
                msg.what = 805306387;
            }
            service.sendMessage(msg);
        }

    }
}
