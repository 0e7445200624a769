/*
 * Sends an SMS to a phone number for a business type, with no member id. It posts to the same
 * member-service endpoint as SendBusinessSmsApi. parseResponse is empty and buildParams calls
 * setEnableBuildinParseResult(true), so this class never reads the reply itself.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class SendPhoneSmsApi extends BaseApi<CommonResult> {
	// 业务类型
	public String businessType;
	public String mobilePhone;
	public SendPhoneSmsApi(Object indentifier,ApiCallback<CommonResult> callback) {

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
		// Parameters go out as a form-encoded body, together with the fixed reference
		// "neighborapp".
		request.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		request.addParam("mobilePhone", mobilePhone);
		request.addParam("businessType", businessType);
		request.addParam("reference", "neighborapp");
		
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/member/sendMsgByPhone?";
	}

}
