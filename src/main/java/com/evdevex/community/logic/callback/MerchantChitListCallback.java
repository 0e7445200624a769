/*
 * Converts the finished response of the merchant coupon list request into a RespInfo message for
 * LifeServiceImpl; non-finish events are dropped without a message.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetMerchantChitListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 商家拥有的优惠券列表接口回调
 */
class MerchantChitListCallback implements ApiCallback<GetMerchantChitListResult> {
	
	final LifeServiceImpl handler;

	MerchantChitListCallback(LifeServiceImpl lifeServiceImpl) {
		this.handler = lifeServiceImpl;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event, GetMerchantChitListResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "GetMerchantChitListReq=" + r);
			Message msg = new Message();
			RespInfo respInfo = handler.toRespInfo(r);
			msg.obj = respInfo;
			// The success branch carries r.data, and the failure branch sends the RespInfo without
			// data. No invoker is set, so the message names no caller.
			if (r.isSuccess) {
				msg.what = 1610612816;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612817;
			}
			handler.sendMessage(msg);
		}
	}
}
