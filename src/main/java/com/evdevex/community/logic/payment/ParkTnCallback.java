/*
 * Reports the outcome of the park transaction-code request from getTnForPark. After a finish event
 * it builds a RespInfo through the service, chooses a success or failure code from
 * result.isSuccess and posts the Message.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class ParkTnCallback implements ApiCallback< GetTnResult> {

    final PaymentServiceImpl service;

    ParkTnCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn( Object sender, ResponseEvent event, GetTnResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getTnForPark = " + result );
            Message msg = new Message();

            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            if ( result.isSuccess ) {
                msg.what = 1073741833;
                // The success payload is result.tnInfo, not a data field as in the bill callbacks,
                // so receivers must read it as transaction info.
                respInfo.setData( result.tnInfo );
            } else {
                msg.what = 1073741834;
            }
            service.sendMessage( msg );
        }
    }


}
