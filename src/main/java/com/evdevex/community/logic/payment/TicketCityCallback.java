/*
 * Sends the reply to getTicketCity back through the service as a Message. Its RespInfo is tagged
 * with the invoker string from the request, so the receiver can tell which caller asked. On
 * success the city list data is attached, and the code marks success or failure.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetTicketCityListResult;
import com.evdevex.community.logic.basic.RespInfo;

class TicketCityCallback implements ApiCallback< GetTicketCityListResult> {

    final PaymentServiceImpl service;

    /**
     * The reqDataType passed to getTicketCity, copied onto the RespInfo of the reply.
     */
    private final String invoker;

    TicketCityCallback( PaymentServiceImpl service, String sender ) {
        this.service = service;
        this.invoker = sender;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTicketCityListResult result) {
        AppLogger.debug( "PaymentLogic", "getTicketCity = " + result );
        Message msg = new Message();
        RespInfo respInfo = service.toRespInfo( result );
        respInfo.setInvoker( invoker );
        msg.obj = respInfo;
        if( result.isSuccess ) {
            msg.what = 1073741870;
            respInfo.setData( result.data );
        } else {
            msg.what = 1073741871;
        }
        service.sendMessage( msg );
    }
}
