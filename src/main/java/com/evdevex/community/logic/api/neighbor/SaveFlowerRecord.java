/*
 * Records a like on an activity by posting a JSON body with the member id, the complaint type and
 * the activity id. parseResult reads nothing, so only the base CommonResult is filled.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞接口
 */
public class SaveFlowerRecord extends BaseApi<CommonResult> {

	public String memberId;
	public String complaintType;
	public String activityId;
	public SaveFlowerRecord(Object tag, ApiCallback<CommonResult> callback) {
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

		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildBody());

	}

	/**
	 * Builds the body with org.json. If a put throws JSONException, the error is logged and the
	 * keys added so far are still returned, so the request goes out even then.
	 */
	private String buildBody(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberid",memberId);
			jsonObj.put("complaintType", complaintType);
			jsonObj.put("activityId",activityId);
			AppLogger.debug(tag,"request body = "+jsonObj.toString());
			return jsonObj.toString();
		} catch (JSONException e) {
			AppLogger.error(tag, e);
			return jsonObj.toString();
		}
	}
	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl
				+ "/wyXqComplaint/saveFlowerRecord";
	}
}
