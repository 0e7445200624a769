/*
 * Asks /cart/getCount how many items a member's cart holds and stores the number in a
 * QueryShopCartCountResult. The JSON body carries memberId, channel and reference from reqInfo,
 * which must be set before buildParams runs. createResult supplies the empty result that
 * fillResult casts and fills.
 */
package com.evdevex.community.logic.api.shop;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.QueryShopCartCountResult;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountRespInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryShopCartCountApi extends BaseApi
{
	public QueryShopCartCountApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public QueryShopCartCountReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/getCount";
	}	

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");		
		request.setBody(buildRequestBody());
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem dataItem) {
		parseResponse((QueryShopCartCountResult)result, dataItem);
	}

	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		try {
			// Only identity fields are sent; no product or cart item ids are part of this request.
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			AppLogger.debug(tag, "request body = "+jsonObj.toString());	
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jsonObj.toString();
	}	
	
	/**
	 * 创建空的结果对象
	 * @return
	 */
	protected QueryShopCartCountResult addIpHeader() {
		// Returns a new QueryShopCartCountResult, the type fillResult casts to; returning another
		// type would fail that cast.
		QueryShopCartCountResult result = new QueryShopCartCountResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(QueryShopCartCountResult result, ResultItem jsonObj)
	{
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			// Only a success code, in any letter case, produces data; a null code falls into the
			// error branch.
			if ("success".equalsIgnoreCase(code)) {
				QueryShopCartCountRespInfo respInfo = new QueryShopCartCountRespInfo();
				respInfo.setCount(jsonObj.getInt("count"));//购物车中有多少件商品
				result.data = respInfo;
				result.isSuccess = true;
			} else {
				// Failure keeps the server message under the fixed client code -1002.
				result.error = new ErrorItem("-1002", jsonObj.getString("message"));
				result.isSuccess = false;
			}
		}
	}
}
