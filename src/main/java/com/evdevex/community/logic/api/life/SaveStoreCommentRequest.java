/*
 * Posts a store rating to the mdm service's saveStoreComments endpoint as a JSON body built from
 * storeCommentInfo, which must be set before buildParams. parseResult reads nothing, because
 * buildParams enables built-in result parsing and sets the JSON content type.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.platform.logging.AppLogger;

import org.json.JSONObject;

/**
 * 商家评价
 * 
 */
public class SaveStoreCommentRequest extends BaseApi<CommonResult> {
	public StoreCommentInfo storeCommentInfo;

	public SaveStoreCommentRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/memberProductComments/saveStoreComments";
	}

	/**
	 * 组装评价请求的JSON请求体
	 * 
	 * @return
	 */
	private String addIpHeader() {
		// The score key repeats the product rate that is also sent as conformityDegree. An
		// exception while filling the object, such as one from a null storeCommentInfo, is logged
		// through AppLogger.error, and whatever was added before it is still sent, "{}" if nothing
		// was.
		JSONObject json = new JSONObject();
		try {
			json.put("storeId", storeCommentInfo.getStoreId());
			json.put("userId",  storeCommentInfo.getUserId());
			json.put("serverId", storeCommentInfo.getServerId());
			json.put("conformityDegree", storeCommentInfo.getProductRate());
			json.put("serviceAttitude", storeCommentInfo.getServiceRate());
			json.put("deliverySpeed", storeCommentInfo.getSpeedRate());
			json.put("score", storeCommentInfo.getProductRate());
			json.put("storeType", storeCommentInfo.getStoreType());
			json.put("description", storeCommentInfo.getDescription());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		AppLogger.debug(tag, "request body = " + json.toString());
		return json.toString();
	}

}
