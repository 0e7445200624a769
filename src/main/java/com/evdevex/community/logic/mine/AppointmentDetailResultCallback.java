/*
 * Handles the finished response of another request that returns GetAppointmentDetailResult. It
 * forwards the response to MineLogic under its own what codes, 1879048215 on success and
 * 1879048216 on failure, so receivers can tell it apart from the other detail callback. Only the
 * success path attaches data.data to the RespInfo.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetAppointmentDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

class AppointmentDetailResultCallback implements ApiCallback<GetAppointmentDetailResult> {
    final MineLogic service;

    AppointmentDetailResultCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetAppointmentDetailResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            AppLogger.debug(service.tag, "GetAppointmentDetailResult = " + data);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(data);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 1879048215;
                respInfo.setData(data.data);
            } else {
                msg.what = 1879048216;
            }
            service.sendMessage(msg);
        }
    }
}
