/*
 * Reports the reply to MineLogic.getLastedUseAddr, which returns no request id, so the receiver
 * identifies this reply only by its what code. On a finished event, the result is wrapped with
 * toRespInfo. When it succeeded, result.data is attached before the message is sent.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetLastedUseAddrResult;
import com.evdevex.community.logic.basic.RespInfo;

class LastUsedAddrCallback implements ApiCallback<GetLastedUseAddrResult> {
	final MineLogic logic;

	LastUsedAddrCallback(MineLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetLastedUseAddrResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"GetLastedUseAddrReq = " + result);

		Message msg = new Message();

		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;

		if (result.isSuccess) {
			msg.what = 1879048207;
			respInfo.setData(result.data);
		} else
			msg.what = 1879048208;

		logic.sendMessage(msg);
	}
}
