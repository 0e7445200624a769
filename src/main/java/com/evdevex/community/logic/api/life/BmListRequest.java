/*
 * Builds a request whose result type is GetBMListResult. createResult hands out a new
 * GetBMListResult through addIpHeader, and parseResult casts its argument back to that type before
 * passing it to parseBmList, so both hooks must keep using the same result class.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetBMListResult;

public class BmListRequest extends BaseApi {
	public QueryInfo queryInfo;

	public BmListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseBmList((GetBMListResult)result, item);
	}

	@Override
	protected void buildParams() {
		
	}
	
	@Override
	protected String getUrl() {
		return null;
	}

	protected void parseBmList(GetBMListResult result, ResultItem item) {
		
	
	
	}
	
	/**
	 * Returns a new, empty result object on each call, and createResult depends on this.
	 */
	protected  GetBMListResult addIpHeader(){
		return new  GetBMListResult();
	}

}
