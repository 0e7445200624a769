/*
 * Passes a finished Xq city-list response from getXqCityList to PropertyLogic as a Message holding
 * the RespInfo built from the result. On success it carries result.data and the success code;
 * otherwise it carries only the failure code. No invoker is set, and non-finish events send
 * nothing.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetXqCityListResult;
import com.evdevex.community.logic.basic.RespInfo;

class XqCityListCallback implements ApiCallback<GetXqCityListResult> {
	
	final PropertyLogic logic;
	
	XqCityListCallback(PropertyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetXqCityListResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "getQueryCity = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177305;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177306;
			}
			logic.sendMessage(msg);
		}
	}

}
