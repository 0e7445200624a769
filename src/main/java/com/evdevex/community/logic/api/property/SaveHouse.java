/*
 * Saves a house for a member by posting a JSON body of xqNo and memberId to the save-house
 * endpoint. Both public fields must be set before buildParams. fillResult reads nothing from the
 * response itself.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONObject;

public class SaveHouse extends BaseApi<CommonResult> {
	public String xqNo;
	public String memberId;
	
	public SaveHouse(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}
	
	/**
	 * A null field leaves its key out of the body, since org.json put with a null value removes
	 * the mapping.
	 */
	private String addIpHeader() {
		JSONObject bodyObj = new JSONObject();
		try {
			bodyObj.put("xqNo", xqNo);
			bodyObj.put("memberId", memberId);
			// Logged at info level, unlike the debug logging in the other calls.
			AppLogger.info(tag, "request body = "+ bodyObj.toString());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return bodyObj.toString();
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/saveHouse");
		return urlBuilder.toString();
	}

}
