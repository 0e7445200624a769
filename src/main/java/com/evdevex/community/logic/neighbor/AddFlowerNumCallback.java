/*
 * Sends NeighborServiceImpl a Message for a finished flower-count save. Unlike the other callbacks
 * here, the whole CommonResult is attached as the RespInfo payload on both success and failure, so
 * receivers can read it either way. The what code is 805306379 or 805306380.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class AddFlowerNumCallback implements ApiCallback<CommonResult> {
    final NeighborServiceImpl service;

    AddFlowerNumCallback(NeighborServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {

            Message msg = new Message();
            RespInfo info = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 805306379;
            } else {
                msg.what = 805306380;
            }
            // Runs on both branches, after the what code is chosen.
            info.setData(data);
            msg.obj = info;
            service.sendMessage(msg);
        }
    }
}
