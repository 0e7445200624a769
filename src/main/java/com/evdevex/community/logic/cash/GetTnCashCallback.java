/*
 * Sends the OnlineRecharge reply from getTnCash as a Message: 24589 on success with result.tnInfo
 * as the RespInfo data, 24590 on failure.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetTnCashCallback implements ApiCallback<GetTnResult> {
	final FinanceLogic logic;
	
	GetTnCashCallback(FinanceLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, GetTnResult result) {
		
		// Unfinished events return early without a message.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "GetTNCashReq = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;
		
		if (result.isSuccess) {
			msg.what = 24589;
			// The payload is the tnInfo field of GetTnResult, not a data field as in the other
			// callbacks.
			respInfo.setData(result.tnInfo);
		} else {
			msg.what = 24590;
		}
		
		logic.sendMessage(msg);
	}
}
