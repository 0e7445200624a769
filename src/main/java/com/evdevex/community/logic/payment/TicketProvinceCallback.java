/*
 * Delivers the finished reply of getTicketProvince as a Message posted through the service. The
 * RespInfo is tagged with the invoker string the caller passed as reqDataType. It is then given a
 * success or failure code and, on success, the province list data.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetTicketProvinceListResult;
import com.evdevex.community.logic.basic.RespInfo;

class TicketProvinceCallback implements ApiCallback<GetTicketProvinceListResult> {

    final PaymentServiceImpl service;

    /**
     * Set once per request in getTicketProvince, so replies for different callers can be told
     * apart.
     */
    private final String invoker;

    TicketProvinceCallback( PaymentServiceImpl service, String sender ) {
        this.service = service;
        this.invoker = sender;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTicketProvinceListResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getTicketProvince = " + result );
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo( result );
            respInfo.setInvoker( invoker );
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741868;
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741869;
            }
            service.sendMessage( msg );
        }
    }
}
