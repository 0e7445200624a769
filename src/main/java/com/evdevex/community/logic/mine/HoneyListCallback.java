/*
 * Converts a finished honey-list reply into a Message for MineLogic. MineLogic.getHoneyList
 * creates one per request with the caller's invoker string and DataReqType. Both are set on the
 * RespInfo, so the receiver can route the page to whoever asked for it.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetHoneyListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 *  花蜜回调
 */
class HoneyListCallback implements ApiCallback<GetHoneyListResult> {
	private final DataReqType reqDataType;
	private final String invoker;
	final MineLogic logic;

	HoneyListCallback(MineLogic logic, String invoker, DataReqType reqDataType) {
		this.logic = logic;
		this.invoker = invoker;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetHoneyListResult result) {
		if(!ResponseEvent.isFinish(responseEvt)) {
			return;
		}

		AppLogger.info(logic.tag,"GetHoneyDetailReq = " + result.toString());
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		respInfo.setInvoker(invoker);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;
		// Success carries result.data. Failure sends the same RespInfo without data under the next
		// what code.
		if (result.isSuccess) {
			msg.what = 1879048229;
			respInfo.setData(result.data);
		} else {
			msg.what = 1879048230;
		}

		logic.sendMessage(msg);

	}

}
