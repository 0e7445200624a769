/*
 * Issues a GET to the oms service's isDelete endpoint for one order, passing memberNo and orderNo
 * as parameters; both public fields must be filled before buildParams. parseResult reads nothing
 * itself and relies on the built-in result parsing turned on in buildParams. The order number is
 * also written to the debug log.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import cn.albeza.platform.logging.AppLogger;

/**
 * 删除订单
 * 
 */
public class IsDeleteOrderRequest extends BaseApi<CommonResult>{
	public String orderNo;
	public String memberNo;

	public IsDeleteOrderRequest(Object tag, ApiCallback<CommonResult> callback) {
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
		return ServerConfig.omsServiceUrl + "/oms-wd/isDelete?";
	}
}
