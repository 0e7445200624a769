/*
 * Converts a finished area-list reply into a Message for MineLogic. MineLogic.getAreaList creates
 * one per request and keeps the AreaInfo that was passed in along with the DataReqType. Both
 * travel back in the RespInfo, so the receiver can match the reply to the area it asked about.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetAreaListResult;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import com.evdevex.community.logic.basic.RespInfo;

class AreaListCallback implements ApiCallback<GetAreaListResult> {
	private final AreaInfo areaInfo;
	private final DataReqType reqDataType;
	final MineLogic logic;

	AreaListCallback(MineLogic logic, AreaInfo areaInfo, DataReqType reqDataType) {
		this.logic = logic;
		this.areaInfo = areaInfo;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetAreaListResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"getAreaList = " + result);

		Message msg = new Message();
		
		RespInfo respInfo = logic.toRespInfo(result);
		// The AreaInfo given to the constructor is set as the invoker unchanged, on success and
		// failure alike.
		respInfo.setInvoker(areaInfo);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;

		if (result.isSuccess) {
			msg.what = 1879048219;
			respInfo.setData(result.data);
		} else
			msg.what = 1879048220;

		logic.sendMessage(msg);
	}

}
