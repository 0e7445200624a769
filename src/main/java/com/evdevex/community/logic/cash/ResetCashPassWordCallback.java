/*
 * Relays the ResetPayPassword reply from resetCashPassWord as a status-only Message, with the
 * RespInfo built by toRespInfo: 24587 on success, 24588 on failure.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class ResetCashPassWordCallback implements ApiCallback<CommonResult> {
	final FinanceLogic logic;
	
	ResetCashPassWordCallback(FinanceLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
		
		// Events that are not a finish return at once.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "ResetCashPassWordReq = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;
		
		// No data is attached, so receivers get only the code and the RespInfo error fields.
		if (result.isSuccess) {
			msg.what = 24587;
		} else {
			msg.what = 24588;
		}
		
		logic.sendMessage(msg);
	}
}
