/*
 * Receives the finished building-list response and passes it to PropertyLogic as a Message. The
 * Message's obj is a RespInfo tagged with the invoker, business type and strArg1 given at
 * construction. Other events are ignored, and data is attached only on success.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetXqBuildingListResult;
import com.evdevex.community.logic.basic.RespInfo;

class BuildingListCallback implements ApiCallback<GetXqBuildingListResult> {
	
	final PropertyLogic logic;
	
	private final String invoker;
	
	private final String businessType;
	
	/**
	 * This value comes back unchanged in the RespInfo. PropertyLogic.getXqBuildingList hands it to
	 * this callback without sending it in the request.
	 */
	private final String strArg1;

	BuildingListCallback(PropertyLogic logic, String invoker, String businessType, String strArg1) {
		this.logic = logic;
		this.invoker = invoker;
		this.businessType = businessType;
		this.strArg1 = strArg1;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetXqBuildingListResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "getXqBuildingList = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			respInfo.setBusinessType(businessType);
			respInfo.setStrArg1(strArg1);
			msg.obj = respInfo;
			if (result.isSuccess) {
				msg.what = 1342177307;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177308;
			}
			logic.sendMessage(msg);
		}
	}

}
