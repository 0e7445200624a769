/*
 * Starts a wallet top-up by sending member id, pay type and amount as JSON to the onlineRecharge
 * endpoint. It turns the reply into a GetTnResult whose tnInfo carries the returned id as the pay
 * transaction number. Unlike the password calls, it parses the response itself rather than
 * enabling built-in parsing.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;

import org.json.JSONObject;

/**
 * 钱包充值接口</p>
 */

public class OnlineRecharge extends BaseApi<GetTnResult> {

	/**
	 * Must be set before buildParams; it supplies memberId, payType and the amount held in
	 * parValue.
	 */
	public CashInfo cashInfo;

	public OnlineRecharge(Object tag, ApiCallback<GetTnResult> callback) {
		super(tag, callback);
	}

	@Override
	protected GetTnResult createResult() {
		return new GetTnResult();
	}

	/**
	 * An empty rawData leaves result untouched. A "success" code stores the response id as payTn
	 * and marks success. Any other code records error "-1002" with the server's message and marks
	 * failure.
	 */
	@Override
	protected void parseResult(GetTnResult result, ResultItem rawData) {
		if (CollectionUtils.isNotEmpty(rawData)) {
			if ("success".equals(rawData.getString("code"))) {
				CommonTnInfo info = new CommonTnInfo();
				info.setPayTn(rawData.getString("id"));

				result.tnInfo = info;
				result.isSuccess = true;
			} else {
				result.error = new ErrorItem("-1002", rawData.getString("message"));
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildBody());
	}

	private String buildBody() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", cashInfo.getMemberId());
			// Carries the constant name of the configured ServerConfig.wxPayEnv enum, not a value
			// from cashInfo.
			reqBody.put("attach", ServerConfig.wxPayEnv.name());
			reqBody.put("payType", cashInfo.getPayType());
			reqBody.put("trade_type", "APP");
			reqBody.put("body", "钱包充值");
			// Filled from parValue exactly as the caller set it; no unit conversion happens here.
			reqBody.put("total_fee", cashInfo.getParValue());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/onlineRecharge";
		return url;
	}

}
