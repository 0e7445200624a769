/*
 * Passes a finished Sdm company response to PaymentServiceImpl as a Message whose obj is the
 * RespInfo built from the result. On success it attaches result.data and the success code;
 * otherwise it sets only the failure code. Events other than finish send no message.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.payment.data.GetSdmCompanyResult;
import com.evdevex.community.logic.basic.RespInfo;

class SdmCompanyCallback implements ApiCallback<GetSdmCompanyResult> {

	final PaymentServiceImpl logic;
	
	SdmCompanyCallback(PaymentServiceImpl paymentLogic) {
		logic = paymentLogic;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetSdmCompanyResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PaymentLogic", "getSdmCompany = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1073741843;
				respInfo.setData(result.data);
			} else {
				msg.what = 1073741844;
			}
			logic.sendMessage(msg);
		}
	}

}
