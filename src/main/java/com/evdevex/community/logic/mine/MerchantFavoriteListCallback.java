/*
 * Converts a finished favorite-merchant list reply into a Message for MineLogic.
 * MineLogic.getFavoriteMerchantList creates one per request with the caller's DataReqType. The
 * RespInfo carries that type back so the receiver can tell which load this page answers.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.mine.data.GetFavoriteMerchantListResult;
import com.evdevex.community.logic.basic.RespInfo;

class MerchantFavoriteListCallback implements ApiCallback<GetFavoriteMerchantListResult> {
	private final DataReqType reqDataType;
	final MineLogic logic;

	MerchantFavoriteListCallback(MineLogic logic, DataReqType reqDataType) {
		this.logic = logic;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,GetFavoriteMerchantListResult result) {
		if (!ResponseEvent.isFinish(responseEvt))
			return;

		AppLogger.debug(logic.tag,"getFavoriteList = " + result);

		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		respInfo.setReqDataType(reqDataType);
		msg.obj = respInfo;

		// Only a successful result puts result.data on the RespInfo. The failure message keeps the
		// status from toRespInfo and the request type.
		if (result.isSuccess) {
			msg.what = 1879048193;
			respInfo.setData(result.data);
		} else
			msg.what = 1879048194;

		logic.sendMessage(msg);
	}

}
