/*
 * Reports the outcome of the integral exchange started by MineLogic.exChangeHoney. Once the event
 * is finished, it logs the result at info level, wraps it with toRespInfo and sends it under a
 * success or failure what code. No data, invoker or request type is added.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;

class ExchangeHoneyCallback implements ApiCallback<CommonResult> {

	final MineLogic logic;
	ExchangeHoneyCallback(MineLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,CommonResult result) {
		if(!ResponseEvent.isFinish(responseEvt))
			return;
		
		AppLogger.info(logic.tag,"ExChangeHoneyReq = "+result.toString());
		Message msg = new Message();
		msg.obj = logic.toRespInfo(result);
		
		if(result.isSuccess)
			msg.what = 1879048234;
		else
			msg.what = 1879048235;
		
		logic.sendMessage(msg);
	}

}
