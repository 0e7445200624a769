/*
 * Converts a finished appointment-detail response into a Message for MineLogic. The RespInfo is
 * placed in obj first and then filled in. The detail object data.data reaches the receiver only
 * when data.isSuccess is true, with what 1879048213; a failed response gives what 1879048214 and
 * no data.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetAppointmentDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

class AppointmentDetailCallback implements ApiCallback<GetAppointmentDetailResult> {
    final MineLogic service;

    AppointmentDetailCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetAppointmentDetailResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            AppLogger.debug(service.tag, "getAppointmentDetail = " + data);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(data);
            // obj holds the same RespInfo object, so the setData call below still shows up in the
            // message.
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 1879048213;
                respInfo.setData(data.data);
            } else {
                msg.what = 1879048214;
            }
            service.sendMessage(msg);
        }
    }
}
