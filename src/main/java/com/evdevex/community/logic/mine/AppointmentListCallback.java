/*
 * Converts a finished appointment-list reply into a Message for MineLogic.
 * MineLogic.getAppointmentList creates one per request and stores the caller's DataReqType, so the
 * receiver can tell which kind of load the reply answers.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetAppointmentListResult;
import com.evdevex.community.logic.basic.RespInfo;

class AppointmentListCallback implements ApiCallback<GetAppointmentListResult> {
	private final DataReqType reqDataType;
	final MineLogic logic;

	AppointmentListCallback(MineLogic logic, DataReqType reqDataType) {
		this.logic = logic;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetAppointmentListResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"GetAppointmentListReq = " + result);

		Message msg = new Message();

		RespInfo respInfo = logic.toRespInfo(result);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;

		// Data is attached only on success. A failure message carries the RespInfo from toRespInfo
		// but no list, and its what code is one above the success code.
		if (result.isSuccess) {
			msg.what = 1879048211;
			respInfo.setData(result.data);
		} else
			msg.what = 1879048212;

		logic.sendMessage(msg);
	}

}
