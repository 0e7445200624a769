/*
 * Delivers the finished reply of getTicketBillList as a Message posted through the service, with a
 * success or failure code and, on success, the ticket list data on the RespInfo. It writes no
 * debug log and records no invoker.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetTicketBillListResult;
import com.evdevex.community.logic.basic.RespInfo;

class TicketBillListCallback implements ApiCallback<GetTicketBillListResult> {

    final PaymentServiceImpl service;

    TicketBillListCallback( PaymentServiceImpl service ){
        this.service = service;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetTicketBillListResult result) {
        // Events that are not a finish post nothing.
        if( ResponseEvent.isFinish( event ) ) {
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741837;
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741838;
            }
            service.sendMessage( msg );
        }
    }

}
