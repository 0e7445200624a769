/*
 * Checks a member's identity details and SMS code before a pay password reset. It sends them as a
 * JSON body to the checkResetPayPsd endpoint and relies on built-in result parsing. The fields are
 * the same as ActivateCard's without the pay password.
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

public class CheckResetPayPsd extends BaseApi<CommonResult>{

	/**
	 * Must be assigned before buildParams; it supplies member id, name, ID card number, phone and
	 * SMS code.
	 */
	public CashInfo cashInfo;

	public CheckResetPayPsd(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	/**
	 * Empty; the built-in parsing switched on in buildParams handles the reply.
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
	 * Builds the JSON request body, sending idCardNum as cardNo and smsCode as code. A null
	 * cashInfo throws on the first put, is caught and logged, and leaves "{}" as the body.
	 */
	private String addIpHeader() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", cashInfo.getMemberId());
			reqBody.put("name", cashInfo.getName());
			reqBody.put("cardNo", cashInfo.getIdCardNum());
			reqBody.put("phone", cashInfo.getPhoneNum());
			reqBody.put("code", cashInfo.getSmsCode());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/checkResetPayPsd";
		return url;
	}

}
