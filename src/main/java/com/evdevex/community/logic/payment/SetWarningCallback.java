/*
 * Reports the finished warning-setting request to PaymentServiceImpl as a Message whose obj is the
 * RespInfo built from the CommonResult. No data is attached on either outcome, so only the what
 * code tells success from failure. Non-finish events are ignored.
 */
package com.evdevex.community.logic.payment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class SetWarningCallback implements ApiCallback<CommonResult> {
	
	final PaymentServiceImpl logic;
	
	SetWarningCallback(PaymentServiceImpl logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, CommonResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PaymentLogic", "sendSetWarning = " + result);

			Message msg = new Message();
			msg.obj = logic.toRespInfo(result);
			if (result.isSuccess) {
				msg.what = 1073741847;
			} else {
				msg.what = 1073741848;
			}
			logic.sendMessage(msg);
		}
	}

}
