/*
 * Passes a finished Tn response to PaymentServiceImpl as a Message whose obj is the RespInfo built
 * from the result. On success it takes the success code and carries result.tnInfo as its data,
 * rather than a data field. On failure only the failure code is set, and non-finish events are
 * ignored.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class PhoneBillTnCallback implements ApiCallback<GetTnResult> {
	
	final PaymentServiceImpl logic;
	
	PhoneBillTnCallback(PaymentServiceImpl paymentLogic) {
		logic = paymentLogic;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetTnResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PaymentLogic", "getTnForPhoneBill = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1073741841;
				respInfo.setData(result.tnInfo);
			} else {
				msg.what = 1073741842;
			}
			logic.sendMessage(msg);
		}
	}

}
