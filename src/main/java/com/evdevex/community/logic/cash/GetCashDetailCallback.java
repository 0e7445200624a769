/*
 * Delivers the QueryCashDetail reply from getCashDetail as a Message: what 24579 with result.data
 * on the RespInfo on success, and 24580 with only the error fields on failure.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.finance.data.GetCashDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetCashDetailCallback implements ApiCallback<GetCashDetailResult> {
	final FinanceLogic logic;
	
	GetCashDetailCallback(FinanceLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, GetCashDetailResult result) {
		
		// Events other than a finish are ignored, and no message is sent for them.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "GetCashDetailReq = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;
		
		// Success is taken from result.isSuccess, since the RespInfo may carry -1002 even then.
		if (result.isSuccess) {
			msg.what = 24579;
			respInfo.setData(result.data);
		} else {
			msg.what = 24580;
		}
		
		logic.sendMessage(msg);
	}
}
