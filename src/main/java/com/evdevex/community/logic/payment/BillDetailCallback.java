/*
 * Receives the reply to the bill-detail request started by PaymentServiceImpl.getSdmBillDetail.
 * When the event is a finish, it turns the reply into an Android Message and posts it through the
 * service. The Message carries the RespInfo from service.toRespInfo and a success or failure code.
 * On success, the result data is attached and the searched user number and type are saved in
 * GlobalConfig.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetBillDetailInfoResult;
import com.evdevex.community.logic.api.payment.data.model.SearchSdmInfo;
import com.evdevex.community.logic.basic.RespInfo;

class BillDetailCallback implements ApiCallback< GetBillDetailInfoResult> {

    final PaymentServiceImpl service;

    /**
     * Same search object that was given to the request; it is read only on success, to save its
     * user number and type.
     */
    private final SearchSdmInfo searchInfo;

    BillDetailCallback( PaymentServiceImpl service, SearchSdmInfo searchInfo ) {
        this.service = service;
        this.searchInfo = searchInfo;
    }

    public void onReturn( Object sender, ResponseEvent event, GetBillDetailInfoResult result ) {
        if( ResponseEvent.isFinish( event ) ) {
            AppLogger.debug( "PaymentLogic", "getSdmBillDetail = " + result );
            Message msg = new Message();

            RespInfo respInfo = service.toRespInfo( result );
            msg.obj = respInfo;
            if( result.isSuccess ) {
                msg.what = 1073741825;
                // msg.obj already refers to this RespInfo, so data set after that assignment still
                // reaches the receiver.
                respInfo.setData( result.data );
                GlobalConfig.getInstance().saveUserNumber( searchInfo.getUserNumber(), searchInfo.getSdmType() );
            } else {
                msg.what = 1073741826;
            }
            service.sendMessage( msg );
        }
    }

}
