/*
 * Asks the member service to send an SMS to a phone number for a given business type, tied to a
 * member id. Callers set the three public fields before the request. parseResponse is empty and
 * buildParams calls setEnableBuildinParseResult(true), so nothing in this class inspects the
 * reply.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class SendBusinessSmsApi extends BaseApi<CommonResult> {
	// 业务类型
	public String businessType;
	public String memberId;
	public String mobilePhone;
	public SendBusinessSmsApi(Object indentifier,ApiCallback<CommonResult> callback) {

		super(indentifier,callback);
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
		// Form-encoded body that carries the fixed reference "neighborapp". The endpoint is the
		// same as SendPhoneSmsApi's; the only difference is the memberId parameter.
		request.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		request.addParam("memberId", memberId);
		request.addParam("mobilePhone", mobilePhone);
		request.addParam("businessType", businessType);
		request.addParam("reference", "neighborapp");
		
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/member/sendMsgByPhone?";
	}

}
