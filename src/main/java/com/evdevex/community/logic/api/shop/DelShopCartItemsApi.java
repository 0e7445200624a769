/*
 * Removes cart lines through /cart/delete and reports which ones were removed in a
 * DelShopCartItemsResult. buildParams sends memberId, channel, reference and the cart item ids
 * from reqInfo as JSON, so reqInfo must be set first. parseResponse reads only the status from the
 * reply and, on success, echoes the ids back from the request.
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
import com.evdevex.community.logic.api.shop.data.DelShopCartItemsResult;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DelShopCartItemsRespInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DelShopCartItemsApi extends BaseApi
{
	public DelShopCartItemsApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public DelShopCartItemsReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/delete";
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
		parseResponse((DelShopCartItemsResult)result, dataItem);
	}

	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			// The id collection from getCartItemIds goes under the singular key cartItemId.
			jsonObj.put("cartItemId", reqInfo.getCartItemIds());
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
	protected DelShopCartItemsResult addIpHeader() {
		DelShopCartItemsResult result = new DelShopCartItemsResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(DelShopCartItemsResult result, ResultItem jsonObj)
	{
		// When the response item is empty, neither branch runs, so result gets no data and no
		// error from this method.
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			if ("success".equalsIgnoreCase(code)) {
				DelShopCartItemsRespInfo respInfo = new DelShopCartItemsRespInfo();
				// The reply carries no ids, so the removed ids are copied from reqInfo, which must
				// still hold the ids that were sent when the response is parsed.
				respInfo.setCartItemIds(reqInfo.getCartItemIds());//删除的购物车项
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
