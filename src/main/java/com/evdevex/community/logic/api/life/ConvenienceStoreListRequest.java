/*
 * Builds a request whose result is a GetConvenienceStoreListResult. createResult obtains a new one
 * from addIpHeader, and parseResult casts its argument back to that type before handing it, with
 * the response item, to parseConvenienceStoreList. The two hooks must keep agreeing on that class,
 * or the cast fails.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetConvenienceStoreListResult;

/**
 * 便捷服务商店查询
 * 
 */
public class  ConvenienceStoreListRequest  extends BaseApi {


	public  ConvenienceStoreListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseConvenienceStoreList((GetConvenienceStoreListResult)result, item);
	}

	@Override
	protected void buildParams() {
		
	}
	
	@Override
	protected String getUrl() {
		return null;
	}

	protected void parseConvenienceStoreList(GetConvenienceStoreListResult result, ResultItem item) {
		
	
	
	}
	
	protected  GetConvenienceStoreListResult addIpHeader(){
		return new  GetConvenienceStoreListResult();
	}

}
