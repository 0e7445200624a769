/*
 * Handles the finished reply of getPropertyBill: the service converts the result to a RespInfo,
 * and the Message gets a success or failure code and, on success, the property bill data. The
 * service then posts it.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetProPertyBillResult;
import com.evdevex.community.logic.basic.RespInfo;

class PropertyBillCallback implements ApiCallback< GetProPertyBillResult > {

    final PaymentServiceImpl service;

    PropertyBillCallback( PaymentServiceImpl service ) {
        this.service = service;
    }

    @Override
    public void onReturn( Object sender, ResponseEvent event, GetProPertyBillResult result ) {
        // Nothing is logged or posted unless isFinish reports the event as finished.
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getPropertyBill = " + result );
            RespInfo respInfo = service.toRespInfo( result );
            Message msg = new Message();
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741855;
                // The Message already holds this RespInfo, so adding data here still reaches the
                // receiver.
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741856;
            }
            service.sendMessage( msg );
        }
    }
}
