/*
 * Handles the finished reply of getTicketProvinceCity. The RespInfo is tagged with the caller's
 * invoker string and given a success or failure code and, on success, the result data. The Message
 * is then posted through the service.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetTicketProvinceCityResult;
import com.evdevex.community.logic.basic.RespInfo;

class TicketProvinceCityCallback implements ApiCallback< GetTicketProvinceCityResult> {

    final PaymentServiceImpl service;

    /**
     * Holds the reqDataType argument of getTicketProvinceCity; it is not set on the request and is
     * only copied onto the RespInfo here.
     */
    private final String invoker;

    TicketProvinceCityCallback( PaymentServiceImpl service, String sender ) {
        this.service = service;
        this.invoker = sender;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTicketProvinceCityResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getTicketProvinceCity = " + result );
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo( result );
            respInfo.setInvoker( invoker );
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741872;
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741873;
            }
            service.sendMessage( msg );
        }
    }
}
