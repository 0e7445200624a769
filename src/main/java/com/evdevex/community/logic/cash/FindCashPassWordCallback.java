/*
 * Turns the CheckResetPayPsd reply started by findCashPassWord into a RespInfo message: 24583 on
 * success, 24584 on failure.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class FindCashPassWordCallback implements ApiCallback<CommonResult> {
	final FinanceLogic logic;
	
	FindCashPassWordCallback(FinanceLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
		
		// Non-finishing events are dropped, so a message is sent only when the request has
		// finished.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "FindCashPassWordReq = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;
		
		if (result.isSuccess) {
			msg.what = 24583;
			// On success, the server's msg replaces the error text that toRespInfo filled in.
			respInfo.setErrorMsg(result.msg);
		} else {
			msg.what = 24584;
		}
		
		logic.sendMessage(msg);
	}
}
