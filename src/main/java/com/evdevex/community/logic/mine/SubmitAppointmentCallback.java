/*
 * Reports the result of MineLogic.submitAppointment. Once the event is finished, it wraps the
 * result with toRespInfo and sends it under a success or failure what code. Nothing else is
 * attached, so receivers read only the status.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class SubmitAppointmentCallback implements ApiCallback<CommonResult> {
	
	final MineLogic logic;

	SubmitAppointmentCallback(MineLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,CommonResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"submitAppointment = " + result);

		Message msg = new Message();

		msg.obj = logic.toRespInfo(result);

		if (result.isSuccess)
			msg.what = 1879048209;
		else
			msg.what = 1879048210;

		logic.sendMessage(msg);
	}

}
