/*
 * Carries the finished reply of queryPaymentStatic back to the app as a Message posted through the
 * service. Before the success or failure code is chosen, the RespInfo is stamped with the caller's
 * invoker string and DataReqType, so a receiver can route the statistics to the right requester
 * and request kind. On success, the result data is attached.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetPaymentStaticListResult;
import com.evdevex.community.logic.basic.RespInfo;

class PaymentStaticCallback implements ApiCallback<GetPaymentStaticListResult> {

    final PaymentServiceImpl service;

    /**
     * Set from queryPaymentStatic's reqDataType string, although the constructor parameter is
     * called sender.
     */
    private final String invoker;

    private final DataReqType reqDataType;

    PaymentStaticCallback( PaymentServiceImpl service, String sender, DataReqType reqInfo ){
        this.service = service;
        this.invoker = sender;
        this.reqDataType = reqInfo;
    }

    @Override
    public void onReturn(Object requestInfo, ResponseEvent event, GetPaymentStaticListResult result) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "queryPaymentStatic = " + result );
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo( result );
            respInfo.setInvoker( invoker );
            respInfo.setReqDataType( reqDataType );
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741863;
                respInfo.setData( result.data );
            } else {
                msg.what = 1073741864;
            }
            service.sendMessage( msg );
        }
    }
}
