/*
 * Converts the finished reply of searchEngineIdentifier into a Message posted through the service,
 * with a success or failure code and, on success, the result data on the RespInfo. Unlike most of
 * its sibling callbacks, it writes no debug log.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetEngineIdentifierResult;
import com.evdevex.community.logic.basic.RespInfo;

class EngineIdentifierCallback implements ApiCallback<GetEngineIdentifierResult> {

    final PaymentServiceImpl service;

    EngineIdentifierCallback(PaymentServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetEngineIdentifierResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1073741866;
                // msg.obj already refers to this RespInfo, so data set after that assignment still
                // reaches the receiver.
                respInfo.setData(result.data);
            } else {
                msg.what = 1073741867;
            }
            service.sendMessage(msg);
        }
    }
}
