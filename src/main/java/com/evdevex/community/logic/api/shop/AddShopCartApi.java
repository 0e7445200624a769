/*
 * Sends an add-to-cart request to /cart/save and turns the reply into an Add2ShopCartResult.
 * getUrl gives the endpoint, buildParams sets a JSON body built from the public reqInfo field,
 * createResult supplies an empty result, and fillResult casts that result back and parses the
 * response into it. reqInfo must be assigned before buildParams runs, since buildRequestBody
 * dereferences it without a null check.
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
import com.evdevex.community.logic.api.shop.data.Add2ShopCartResult;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartRespInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopCartApi extends BaseApi
{
	public AddShopCartApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public Add2ShopCartReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/save";
	}	

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");		
		request.setBody(buildRequestBody());
	}

	@Override
	protected CommonResult createResult() {
		// Returns a fresh Add2ShopCartResult, which is the type fillResult casts to; any other
		// type would make that cast throw ClassCastException.
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem dataItem) {
		parseResponse((Add2ShopCartResult)result, dataItem);
	}
	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		// Only JSONException is caught: a failed put is logged and the partly filled object is
		// still sent, while a null reqInfo throws out of this method.
		try {
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			jsonObj.put("productId", reqInfo.getProductId());
			jsonObj.put("count", reqInfo.getCount());
			AppLogger.debug(tag, "request body = "+jsonObj.toString());	
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jsonObj.toString();
	}	
	
	/**
	 * 创建空的结果对象
	 * @return Add2ShopCartResult
	 */
	protected Add2ShopCartResult addIpHeader() {
		Add2ShopCartResult result = new Add2ShopCartResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(Add2ShopCartResult result, ResultItem jsonObj)
	{
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			// The match ignores case, so "SUCCESS" also counts; a null code reaches the else
			// branch because equalsIgnoreCase(null) is false.
			if ("success".equalsIgnoreCase(code)) {
				Add2ShopCartRespInfo respInfo = new Add2ShopCartRespInfo();
				respInfo.setTotalCount(jsonObj.getInt("count"));//购物车一共多少件商品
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
