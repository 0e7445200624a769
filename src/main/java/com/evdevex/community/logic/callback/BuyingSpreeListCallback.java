/*
 * Converts the finished response of the buying-spree list request into a RespInfo message for
 * LifeServiceImpl, and events that are not a finish produce nothing. The RespInfo comes from
 * handler.toRespInfo and is tagged with the invoker and reqDataType given at construction. It then
 * goes out through handler.sendMessage with a success or failure code.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetBuyingSpreeListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 抢购列表接口回调
 */
class BuyingSpreeListCallback implements ApiCallback<GetBuyingSpreeListResult> {

	final LifeServiceImpl handler;
	private final DataReqType reqDataType;
	private final String invoker;

	BuyingSpreeListCallback(LifeServiceImpl lifeServiceImpl,
			String invoker, DataReqType reqDataType) {
		this.handler = lifeServiceImpl;
		this.invoker = invoker;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event,
			GetBuyingSpreeListResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "getBuyingSpreeList = " + r);
			Message msg = new Message();
			RespInfo respInfo = handler.toRespInfo(r);
			respInfo.setInvoker(invoker);
			respInfo.setReqDataType(reqDataType);
			msg.obj = respInfo;
			// Data is attached only on success. A failure message carries the tagged RespInfo with
			// no data, under the code one above the success code.
			if (r.isSuccess) {
				msg.what = 1610612751;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612752;
			}
			handler.sendMessage(msg);
		}
	}
}
