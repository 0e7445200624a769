/*
 * Converts the finished response of the buying-spree end-time request into a RespInfo message for
 * LifeServiceImpl; events other than a finish send nothing.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetRobExpiredDateResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 抢购结束时间接口回调
 */
class RobExpiredDateCallback implements ApiCallback<GetRobExpiredDateResult> {

	final LifeServiceImpl handler;

	RobExpiredDateCallback(LifeServiceImpl lifeServiceImpl) {
		this.handler = lifeServiceImpl;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event,
			GetRobExpiredDateResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "getEndDate = " + r);
			Message msg = new Message();
			RespInfo respInfo = handler.toRespInfo(r);
			msg.obj = respInfo;
			// On success the result's data is set on the RespInfo; on failure no data is set. No
			// invoker or request type is attached in either case.
			if (r.isSuccess) {
				msg.what = 1610612753;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612754;
			}
			handler.sendMessage(msg);
		}
	}
}
