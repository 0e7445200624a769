/*
 * Supplies a GetWarningResult through addIpHeader and casts it back in parseResult.
 * parseWarningResult and buildParams leave the result and the request unchanged, and getUrl
 * returns an empty string.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.GetWarningResult;

public class WarningTask extends BaseApi {
	
	public WarningTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		// The cast holds because createResult returns the GetWarningResult made by addIpHeader.
		parseWarningResult((GetWarningResult) commonResult, result);
	}
	
	/**
	 * 解析提醒结果
	 * @param getWarningtResult 解析提醒结果所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parseWarningResult(GetWarningResult getWarningtResult, ResultItem result) {

	}
	

	@Override
	protected void buildParams() {

	}

	@Override
	protected String getUrl() {
		// 请求接口
		return "";
	}

	
	protected GetWarningResult addIpHeader() {
		return new GetWarningResult();
	}
}
