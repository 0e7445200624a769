/*
 * Forwards the finished result of a rule request to MineLogic as a Message with the converted
 * RespInfo and no payload. Its what is 1879048239 on success and 1879048240 on failure. Only the
 * finish event produces a message.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class LeadChitRuleCallback implements ApiCallback<CommonResult> {
    final MineLogic service;

    LeadChitRuleCallback(MineLogic service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, CommonResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // Info-level log; data must be non-null because toString() is called on it.
            AppLogger.info(service.tag, "LeadChitRuleReq = " + data.toString());
            Message msg = new Message();
            msg.obj = service.toRespInfo(data);
            if (data.isSuccess) {
                msg.what = 1879048239;
            } else {
                msg.what = 1879048240;
            }
            service.sendMessage(msg);
        }

    }
}
