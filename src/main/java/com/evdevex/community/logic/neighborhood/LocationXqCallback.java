/*
 * Passes a finished location Xq query to PropertyLogic as a Message whose RespInfo is tagged with
 * the invoker from queryXqByLocation. On success it sets the success code and attaches
 * result.data. On failure it sends the RespInfo without data. Events other than finish are
 * ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.QueryLocationXqInfoResult;
import com.evdevex.community.logic.basic.RespInfo;

class LocationXqCallback implements ApiCallback<QueryLocationXqInfoResult> {
	
	final PropertyLogic logic;
	
	private final String invoker;

	LocationXqCallback(PropertyLogic logic, String invoker) {
		this.logic = logic;
		this.invoker = invoker;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, QueryLocationXqInfoResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "queryXqCityByLocation = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177325;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177326;
			}
			logic.sendMessage(msg);
		}
	}

}
