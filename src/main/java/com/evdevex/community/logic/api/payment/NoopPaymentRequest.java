/*
 * Request that does nothing of its own: it returns an empty CommonResult, adds no parameters,
 * leaves results unfilled and gives an empty URL string.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class NoopPaymentRequest extends BaseApi<CommonResult> {

	public NoopPaymentRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	/**
	 * Whatever data arrives, the result keeps its default values.
	 */
	@Override
	protected void fillResult(CommonResult result, ResultItem data) {

	}

	@Override
	protected void buildParams() {

	}

	@Override
	protected String getUrl() {
		return "";
	}

}
