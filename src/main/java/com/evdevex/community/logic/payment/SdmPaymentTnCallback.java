/*
 * Posts the outcome of getInForSdmPayment through the service once the response event is a finish.
 * The RespInfo comes from toRespInfo, the Message code marks success or failure, and successful
 * replies carry the transaction info.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class SdmPaymentTnCallback implements ApiCallback< GetTnResult > {

    final PaymentServiceImpl service;

    SdmPaymentTnCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTnResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getInForSdmPayment = " + result );
            Message msg = new Message();

            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            if ( result.isSuccess ) {
                msg.what = 1073741859;
                // GetTnResult exposes its payload as tnInfo; receivers of the success code read it
                // from the RespInfo data.
                respInfo.setData( result.tnInfo );
            } else {
                msg.what = 1073741860;
            }
            service.sendMessage( msg );
        }
    }
}
