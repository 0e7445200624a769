/*
 * Converts a finished chit-list reply into a Message for MineLogic. MineLogic.getChitList passes
 * in its first String argument as the invoker, together with the DataReqType. Both are set on the
 * RespInfo before the success or failure what code is chosen.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetChitListResult;
import com.evdevex.community.logic.basic.RespInfo;

class ChitListCallback implements ApiCallback<GetChitListResult> {
	private final DataReqType reqDataType;
	final MineLogic logic;
	private final String invoker;

	ChitListCallback(MineLogic logic, String invoker, DataReqType reqDataType) {
		this.logic = logic;
		this.invoker = invoker;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt, GetChitListResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;
		AppLogger.debug(logic.tag, "getChitList = "+ result);
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		respInfo.setInvoker(invoker);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;
		// Only a successful result puts result.data on the RespInfo. The failure message still has
		// the invoker and request type, but no data.
		if (result.isSuccess) {
			msg.what = 1610612779;
			respInfo.setData(result.data);
		} else {
			msg.what = 1610612780;
		}
		logic.sendMessage(msg);
	}
}
