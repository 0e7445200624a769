/*
 * Converts the finished response of the fast goods list request into a RespInfo message for
 * LifeServiceImpl, sent with a success or failure code; unfinished events are ignored.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodsListResult;
import com.evdevex.community.logic.basic.RespInfo;

class FastGoodsListCallback implements ApiCallback<GetGoodsListResult> {

	final LifeServiceImpl handler;
	FastGoodsListCallback(LifeServiceImpl lifeServiceImpl) {
		this.handler = lifeServiceImpl;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event, GetGoodsListResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "GetFastGoodsListReq = " + r);
			Message msg = new Message();
			// No invoker or request type is set here, so the RespInfo holds only what
			// handler.toRespInfo derived from the result, plus r.data on success.
			RespInfo respInfo = handler.toRespInfo(r);
			msg.obj = respInfo;
			if (r.isSuccess) {
				msg.what = 1610612808;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612809;
			}
			handler.sendMessage(msg);
		}
	}
}
