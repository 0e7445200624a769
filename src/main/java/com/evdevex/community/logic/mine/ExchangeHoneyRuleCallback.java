/*
 * Forwards a finished exchange-rule response to MineLogic. The RespInfo is built through
 * toRespInfoWithInvoker with the invoker string stored at construction. The rule data data.data is
 * attached only on success, with what 1879048237; failure gives 1879048238 and no payload.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.ExChangeHoneyRuleResult;
import com.evdevex.community.logic.basic.RespInfo;

class ExchangeHoneyRuleCallback implements ApiCallback<ExChangeHoneyRuleResult> {
    final MineLogic service;
    /**
     * Used in place of the onReturn invoker argument, which this class never reads.
     */
    private final String invoker;

    ExchangeHoneyRuleCallback(MineLogic service, String invoker) {
        this.service = service;
        this.invoker = invoker;
    }


    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, ExChangeHoneyRuleResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // Logged at info level, and data must be non-null here because toString() is called on
            // it.
            AppLogger.info(service.tag, "ExChangeHoneyRuleReq = " + data.toString());
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfoWithInvoker(this.invoker, data);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 1879048237;
                respInfo.setData(data.data);
            } else {
                msg.what = 1879048238;
            }
            service.sendMessage(msg);
        }

    }
}
