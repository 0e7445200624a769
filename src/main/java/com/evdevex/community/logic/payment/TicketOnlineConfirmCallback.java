/*
 * Turns the finished reply of sendTicketOnlineComfirm into a Message posted through the service.
 * The code marks success or failure and, on success, the RespInfo carries result.tnInfo.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class TicketOnlineConfirmCallback implements ApiCallback< GetTnResult > {

    final PaymentServiceImpl service;

    TicketOnlineConfirmCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTnResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "sendTicketOnlineComfirm = " + result );
            Message msg = new Message();

            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            // The success path is the only one that attaches a payload; a failure message holds
            // just the converted RespInfo.
            if ( result.isSuccess ) {
                msg.what = 1073741861;
                respInfo.setData( result.tnInfo );
            } else {
                msg.what = 1073741862;
            }
            service.sendMessage( msg );
        }
    }

}
