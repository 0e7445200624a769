/*
 * Converts the finished response of the store-comment delete request into a RespInfo message for
 * LifeServiceImpl, tagged with the constructor's invoker; unfinished events are ignored.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class DeleteStoreCommentCallback implements ApiCallback<CommonResult>{

	final LifeServiceImpl handler;
	private final String invoker;
	
	DeleteStoreCommentCallback(LifeServiceImpl lifeServiceImpl,
			String invoker) {
		this.handler = lifeServiceImpl;
		this.invoker = invoker;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event, CommonResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "DeleteStoreCommentReq = " + r);
			Message msg = new Message();
			RespInfo respInfo = handler.toRespInfo(r);
			respInfo.setInvoker(invoker);
			msg.obj = respInfo;
			// Neither branch attaches data, so the receiver gets only the outcome through msg.what
			// and whatever handler.toRespInfo put into the RespInfo.
			if (r.isSuccess) {
				msg.what = 1610612812;
			} else {
				msg.what = 1610612813;
			}
			handler.sendMessage(msg);
		}
	}
}
