/*
 * Reports the reply to MineLogic.getHoney. After a finished event, it logs the result at info
 * level and wraps it with toRespInfo. On success it attaches result.data before sending the
 * message with the matching what code. No invoker or request type is set.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetHoneyDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

class HoneyDetailCallback implements ApiCallback<GetHoneyDetailResult> {

	final MineLogic logic;

	HoneyDetailCallback(MineLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetHoneyDetailResult result) {
		if(!ResponseEvent.isFinish(responseEvt)) {
			return;
		}
		AppLogger.info(logic.tag,"GetHoneyDetailReq = " + result.toString());

		Message msg = new Message();

		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;

		if (result.isSuccess) {
			msg.what = 1879048227;
			respInfo.setData(result.data);
		} else {
			msg.what = 1879048228;
		}

		logic.sendMessage(msg);

	}

}
