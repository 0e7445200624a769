/*
 * Passes a finished complaint-type response to PropertyLogic as a Message whose obj is the
 * RespInfo built from the result. No invoker is set, and each branch sends its own message. The
 * data is attached only on success.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetComplainTypeResult;
import com.evdevex.community.logic.basic.RespInfo;

class ComplainTypeCallback implements ApiCallback<GetComplainTypeResult> {
	
	final PropertyLogic logic;
	
	ComplainTypeCallback(PropertyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetComplainTypeResult result) {
		// Only the finish event produces a message; any other event returns without sending
		// anything.
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "getComplainType = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177291;
				respInfo.setData(result.data);
				logic.sendMessage(msg);
				CollectionUtils.isNotEmpty(result.data);
			} else {
				msg.what = 1342177292;
				logic.sendMessage(msg);
			}
		}
	}

}
