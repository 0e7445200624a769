/*
 * Handles the finished reply of the request started by PaymentServiceImpl.cancelWarning: it wraps
 * the result in a RespInfo through the service, picks a success or failure code from
 * result.isSuccess and posts the Message through the service.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class CancelWarningCallback implements ApiCallback<CommonResult> {

    final PaymentServiceImpl service;

    CancelWarningCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, CommonResult result) {
        // Events for which isFinish is false post no message and write no log.
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "cancelWarning = " + result );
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
