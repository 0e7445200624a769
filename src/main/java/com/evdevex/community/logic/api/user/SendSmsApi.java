/*
 * Requests an SMS of a given type to a mobile number from the support service. Callers set mobile
 * and smsType, and buildParams sends them as GET parameters with the fixed reference
 * "neighborapp". parseResponse does nothing and setEnableBuildinParseResult(true) is called, so no
 * result field is set in this class.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class SendSmsApi extends BaseApi<CommonResult> {
	public String mobile;
	public String smsType;

	public SendSmsApi(Object indentifier,ApiCallback<CommonResult> callback) {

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
		
		request.setMethod(HttpMethod.GET);
		request.setEnableBuildinParseResult(true);
		request.addParam("mobile", mobile);
		request.addParam("smsType", smsType);
		request.addParam("reference", "neighborapp");
		
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/sms/sendSms?";
	}

}
