/*
 * Reports the result of the property transaction-code request from getTnForProperty as a Message
 * posted through the service, with a success or failure code chosen from result.isSuccess.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class PropertyTnCallback implements ApiCallback< GetTnResult> {

    final PaymentServiceImpl service;

    PropertyTnCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn( Object sender, ResponseEvent event, GetTnResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getTnForProperty = " + result );
            Message msg = new Message();

            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            if ( result.isSuccess ) {
                msg.what = 1073741831;
                // The payload is result.tnInfo, the same field the park, Sdm and ticket
                // confirmation callbacks use, rather than a data field.
                respInfo.setData( result.tnInfo );
            } else {
                msg.what = 1073741832;
            }
            service.sendMessage( msg );
        }
    }


}
