/*
 * Converts a finished pollen-list reply into a Message for MineLogic. MineLogic.getPollen creates
 * one per request with the caller's DataReqType, which is set on the RespInfo. result.data is
 * attached only when isSuccess is true, and the what code differs between success and failure.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.PollenResult;
import com.evdevex.community.logic.basic.RespInfo;

class PollenCallback implements ApiCallback<PollenResult> {
	final MineLogic logic;
	/**
	 * Lets the receiver tell which load this page answers, since the request itself is not given
	 * this value.
	 */
	private final DataReqType reqDataType;

	PollenCallback(MineLogic logic, DataReqType reqDataType) {
		this.logic = logic;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,PollenResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"getGoodHourShopCategoryList = " + result);

		Message msg = new Message();

		RespInfo respInfo = logic.toRespInfo(result);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;

		if (result.isSuccess) {
			msg.what = 1879048217;
			respInfo.setData(result.data);
		} else
			msg.what = 1879048218;

		logic.sendMessage(msg);
	}
}
