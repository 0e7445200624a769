/*
 * Sends a delete request for one item as an HTTP GET carrying a member id and an item id, and
 * reports the outcome through a plain CommonResult, since parseResult adds no fields of its own.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 删除接口
 */
public class DeleteUniversal extends BaseApi<CommonResult> {



	/**
	 * Read by buildParams as the memberid and id query parameters, so both must be set before the
	 * request is built.
	 */
	public String memberId;
	public String id;

	public DeleteUniversal(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem root) {
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.setMethod(ResponseDataType.HttpMethod.GET);
		request.addParam("memberid", memberId);
		request.addParam("id", id);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/wyXqComplaint/delUniversal?";
	}

}
