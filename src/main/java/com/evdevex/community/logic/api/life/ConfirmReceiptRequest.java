/*
 * Sends a confirm-receipt call for one order to the oms service as a GET with memberNo and orderNo
 * parameters; both fields must be set before buildParams runs. parseResult reads nothing itself.
 * Instead, buildParams enables the request's built-in result parsing, and the plain CommonResult
 * from createResult is the type the callback carries.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import cn.albeza.platform.logging.AppLogger;

public class ConfirmReceiptRequest extends BaseApi<CommonResult>{
	public String orderNo;
	public String memberNo;

	public ConfirmReceiptRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}
	
	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.setEnableBuildinParseResult(true);
		request.addParam("memberNo", memberNo);
		request.addParam("orderNo", orderNo);
		AppLogger.debug(tag, "OrderNo = " + orderNo);
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.omsServiceUrl + "/oms-wd/confirmReceipt?";
	}
}
