/*
 * Issues a GET to the mdm service's getCommentId endpoint with commentId as its only parameter,
 * which must be set before buildParams runs. parseResult reads no response fields. Instead,
 * buildParams switches on the request's built-in result parsing, and the result is a plain
 * CommonResult.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 查看该订单是否评论
 * 
 */
public class GetCommentRequest extends BaseApi<CommonResult> {
	public String commentId;

	public GetCommentRequest(Object tag, ApiCallback<CommonResult> callback) {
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
		request.addParam("commentId", commentId);
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/memberProductComments/getCommentId?";
	}
}
