/*
 * Converts the finished reply of getWarning into a Message posted through the service, choosing a
 * success or failure code from result.isSuccess. No data from GetWarningResult is copied onto the
 * RespInfo, so receivers get only what toRespInfo builds.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetWarningResult;

class WarningCallback implements ApiCallback<GetWarningResult> {

    final PaymentServiceImpl service;

    WarningCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetWarningResult result) {
        // Non-finish events produce neither a log line nor a message.
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getWarning = " + result );
            Message msg = new Message();
            msg.obj = service.toRespInfo( result );
            if ( result.isSuccess ) {
                msg.what = 1073741851;
            } else {
                msg.what = 1073741852;
            }
            service.sendMessage( msg );
        }

    }
}
