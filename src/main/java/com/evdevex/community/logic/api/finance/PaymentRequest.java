/*
 * Pays an order from the wallet. Member id, pay password, amount and order number from payInfo go
 * as a JSON body to the payment endpoint. The reply is left to the request's built-in parsing.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.finance.data.model.QbPayInfo;

import org.json.JSONObject;

/**
 * 钱包支付 <p>
 */

public class PaymentRequest extends BaseApi<CommonResult> {

	/**
	 * Must be assigned before buildParams; its getTn value is sent as payOrderNo.
	 */
	public QbPayInfo payInfo;

	public PaymentRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	/**
	 * Empty; setEnableBuildinParseResult(true) in buildParams is what processes the reply.
	 */
	@Override
	protected void parseResult(CommonResult data, ResultItem rawData) {

	}

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
		request.setEnableBuildinParseResult(true);
	}

	/**
	 * Builds the JSON body with the password key spelled "payPassWord", capital W, unlike the
	 * other wallet calls. A null payInfo is caught and logged, and "{}" is sent.
	 */
	private String addIpHeader() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", payInfo.getMemberId());
			reqBody.put("payPassWord", payInfo.getPayPwd());
			reqBody.put("amount", payInfo.getPayMoney());
			reqBody.put("payOrderNo", payInfo.getTn());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/payment";
		return url;
	}

}
