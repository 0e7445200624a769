/*
 * Passes a finished notice-list response to PropertyLogic as a Message. Its RespInfo carries the
 * invoker and the DataReqType, both echoed from getNoticeList. The data is attached only on
 * success, and non-finish events produce nothing.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetNoticeListResult;
import com.evdevex.community.logic.basic.RespInfo;

class NoticeListCallback implements ApiCallback<GetNoticeListResult> {

	final PropertyLogic logic;
	
	private final String invoker;
	
	private final DataReqType reqDataType;
	
	NoticeListCallback(PropertyLogic logic, String invoker, DataReqType reqType) {
		this.logic = logic;
		this.invoker = invoker;
		reqDataType = reqType;
	}

	@Override
	public void onReturn(Object source, ProtocolType.ResponseEvent event, GetNoticeListResult result) {
		if (ProtocolType.ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "GetNoticeListResult = " + result);
			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			// The request type is copied onto the RespInfo on both outcomes; this callback never
			// branches on it.
			respInfo.setReqDataType(reqDataType);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177285;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177286;
			}
			logic.sendMessage(msg);
		}
		
	}

}
