/*
 * Converts the finished response of the online-shop goods detail request into a RespInfo message
 * for LifeServiceImpl, tagged with the constructor's invoker; unfinished events are ignored.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetOnlineShopGoodDetailResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 网店商品详情接口回调
 */
class OnlineShopGoodDetailCallback implements ApiCallback<GetOnlineShopGoodDetailResult> {

	final LifeServiceImpl handler;
	private final String invoker;

	OnlineShopGoodDetailCallback(LifeServiceImpl lifeServiceImpl,
			String invoker) {
		this.handler = lifeServiceImpl;
		this.invoker = invoker;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event, GetOnlineShopGoodDetailResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "GetOnlineShopGoodDetailReq = " + r);
			Message msg = new Message();
			RespInfo respInfo = handler.toRespInfo(r);
			respInfo.setInvoker(invoker);
			msg.obj = respInfo;
			// Success attaches the detail from r.data to the RespInfo. Failure sends the same
			// invoker-tagged RespInfo without data, under the code one above the success code.
			if (r.isSuccess) {
				msg.what = 1610612755;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612756;
			}
			handler.sendMessage(msg);
		}
	}
}
