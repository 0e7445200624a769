/*
 * Resets a member's pay password by sending member id, new pay password, name and ID card number
 * as JSON to the resetPayPsd endpoint. The response goes through the request's built-in parsing.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;

import org.json.JSONObject;

public class ResetPayPassword extends BaseApi<CommonResult> {

	/**
	 * Must be set before buildParams; payPass carries the new password, and idCardNum is sent as
	 * cardNo.
	 */
	public CashInfo cashInfo;

	public ResetPayPassword(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	/**
	 * Empty; the built-in parsing enabled in buildParams handles the reply.
	 */
	@Override
	protected void parseResult(CommonResult data, ResultItem rawData) {

	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
	}

	/**
	 * Builds the JSON body without any SMS code, unlike CheckResetPayPsd. A null cashInfo is
	 * caught and logged, and "{}" is sent. Individual null values drop their keys.
	 */
	private String addIpHeader() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", cashInfo.getMemberId());
			reqBody.put("payPassword", cashInfo.getPayPass());
			reqBody.put("name", cashInfo.getName());
			reqBody.put("cardNo", cashInfo.getIdCardNum());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/resetPayPsd";
		return url;
	}

}
