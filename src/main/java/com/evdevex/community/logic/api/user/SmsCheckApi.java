/*
 * Checks an SMS verification code for a mobile number and SMS type against the support service.
 * Callers set the three fields, and buildParams sends them by GET along with the fixed reference
 * "neighborapp". parseResponse is empty, so this class sets no result fields itself.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class SmsCheckApi extends BaseApi<CommonResult> {
	public String mobile;
	public String smsType;
	public String verifyCode;

	public SmsCheckApi(Object indentifier, ApiCallback<CommonResult> callback) {

		super(indentifier, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResponse(CommonResult result, ResultItem dataItem) {

	}

	@Override
	protected void buildParams() {

		request.setEnableBuildinParseResult(true);
		request.setMethod(HttpMethod.GET);
		request.addParam("mobile", mobile);
		request.addParam("smsType", smsType);
		// The server expects the entered code under "code", not "verifyCode".
		request.addParam("code", verifyCode);
		request.addParam("reference", "neighborapp");

	}

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/sms/sendSmsCheck?";
	}

}
