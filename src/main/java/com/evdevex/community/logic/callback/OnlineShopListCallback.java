/*
 * Converts the finished response of the online-shop goods list request into a RespInfo message for
 * LifeServiceImpl. Like NormalGoodsListCallback, it reads a GetGoodsListResult and tags the
 * RespInfo with invoker, businessType and reqDataType. It sends its own pair of success and
 * failure codes, so the two lists are told apart only by msg.what.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetGoodsListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 网店商品列表接口回调
 */
class OnlineShopListCallback implements ApiCallback<GetGoodsListResult> {
	
	final LifeServiceImpl handler;
	private final String invoker;
	private final DataReqType reqDataType;
	private final String businessType;

	OnlineShopListCallback(LifeServiceImpl lifeServiceImpl,
			String invoker, String businessType, DataReqType reqDataType) {
		this.handler = lifeServiceImpl;
		this.invoker = invoker;
		this.businessType = businessType;
		this.reqDataType = reqDataType;
	}

	@Override
	public void onReturn(Object sender, ResponseEvent event, GetGoodsListResult r) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug(handler.tag, "GetOnlineShopListReq = " + r);
			Message msg = new Message();
			// toRespInfo runs before the success check, so the tags are set for both outcomes;
			// only success adds r.data.
			RespInfo respInfo = handler.toRespInfo(r);
			respInfo.setInvoker(invoker);
			respInfo.setBusinessType(businessType);
			respInfo.setReqDataType(reqDataType);
			msg.obj = respInfo;
			if (r.isSuccess) {
				msg.what = 1610612749;
				respInfo.setData(r.data);
			} else {
				msg.what = 1610612750;
			}
			handler.sendMessage(msg);
		}
	}
}
