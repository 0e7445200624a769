/*
 * Turns the finished reply of queryParkBill into a Message for the service to send. The RespInfo
 * comes from service.toRespInfo, the what field is a success or failure code, and on success the
 * park bill data is attached.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetParkBillResult;
import com.evdevex.community.logic.basic.RespInfo;

class ParkBillCallback implements ApiCallback<GetParkBillResult> {

    final PaymentServiceImpl service;

    ParkBillCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn( Object sender, ResponseEvent event, GetParkBillResult result) {
        // Only a finish event produces a message; other events are ignored entirely, including the
        // debug log.
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "queryParkBill = " + result );
            RespInfo respInfo = service.toRespInfo( result );
            Message msg = new Message();
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741857;
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741858;
            }
            service.sendMessage( msg );
        }
    }
}
