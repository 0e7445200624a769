/*
 * Changes a member's pay password by sending the member id with the old and new passwords as a
 * JSON body to the editPayPassword endpoint. The three public fields must be set before
 * buildParams runs.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONObject;

public class EditPayPassword extends BaseApi<CommonResult>{
	public String memberId;
	public String oldPayPassword;
	public String newPayPassword;

	public EditPayPassword(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	/**
	 * Empty; buildParams enables the request's built-in result parsing.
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
	 * Builds the body from the plain fields rather than from a CashInfo. The old password goes
	 * under "oldpayPassword" with a lower-case p, and the new one under "payPassword". A field
	 * left null drops out of the JSON, because JSONObject.put with a null value removes the key.
	 */
	private String addIpHeader() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", memberId);
			reqBody.put("oldpayPassword", oldPayPassword);
			reqBody.put("payPassword", newPayPassword);
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/editPayPassword";
		return url;
	}

}
