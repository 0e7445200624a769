/*
 * Submits a household-binding request. buildParams turns the public boundInfo into a JSON body
 * through addIpHeader, and getUrl points the request at the binding endpoint. boundInfo must be
 * assigned before the request is built. fillResult reads nothing from the response itself.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodBoundInfo;

import org.json.JSONObject;

/**
 * 业户绑定
 *
 */
public class BindHouseUser extends BaseApi<CommonResult> {
	/**
	 * This is the source of every body field, including the SMS verification code, and it is read
	 * only when addIpHeader runs.
	 */
	public NeighborhoodBoundInfo boundInfo; 

	public BindHouseUser(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}
	
	/**
	 * If boundInfo is null, the first put throws, the catch logs it, and the body sent is "{}".
	 */
	private String addIpHeader() {
		JSONObject bodyObj = new JSONObject();
		try {
			bodyObj.put("memberId", boundInfo.getMemberId());
			bodyObj.put("xqNo", boundInfo.getID());
			
			bodyObj.put("id", boundInfo.getBeanId());
			bodyObj.put("floorNumber", boundInfo.getFloorNumber());
			bodyObj.put("unitNumber", boundInfo.getUnitNumber());
			bodyObj.put("roomNumber", boundInfo.getRoomNumber());
			bodyObj.put("roomId", boundInfo.getRoomId());
			
			bodyObj.put("identity", boundInfo.getIdentity());
			bodyObj.put("userName", boundInfo.getUserName());
			bodyObj.put("userPhone", boundInfo.getUserPhone());
			bodyObj.put("code", boundInfo.getSMSCode());
			
			bodyObj.put("smstype", "BinDingUser");// 业户绑定
			
			// 日志中不输出短信验证码
			JSONObject logObj = new JSONObject(bodyObj.toString());
			// The copy is parsed from the serialized body, so removing the code here changes only
			// the logged text while the returned body keeps it.
			logObj.remove("code");
			AppLogger.debug(tag, "request body = "+ logObj.toString());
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
		urlBuilder.append("/wyXqComplaint/newSaveMbHouseBinding");
		return urlBuilder.toString();
	}

}
