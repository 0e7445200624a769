/*
 * Passes a finished seek-service list response to PropertyLogic as a Message. Its RespInfo carries
 * the invoker and the DataReqType from getSeekServicelist, with the data attached only on success.
 * Events other than finish are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetSeekServiceResult;
import com.evdevex.community.logic.basic.RespInfo;

class SeekServiceCallback implements ApiCallback<GetSeekServiceResult> {

	final PropertyLogic logic;
	
	private final String invoker;
	
	private final DataReqType reqDataType;
	
	SeekServiceCallback(PropertyLogic logic, String invoker, DataReqType reqType) {
		this.logic = logic;
		this.invoker = invoker;
		reqDataType = reqType;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetSeekServiceResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "getSeekServicelist = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			// reqDataType is set on both outcomes, so a failure message still carries the request
			// type given at construction.
			respInfo.setReqDataType(reqDataType);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177313;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177314;
			}
			logic.sendMessage(msg);
		}
	}

}
