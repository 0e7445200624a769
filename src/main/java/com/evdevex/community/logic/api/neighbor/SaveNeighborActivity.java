/*
 * Publishes a new neighbor activity. buildBody copies the fields of topicInfo into a JSON object
 * under the server's key names, and buildParams posts it as the request body. The reply is not
 * parsed into extra fields, so callers only get the base CommonResult.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.model.NewTopicInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveNeighborActivity extends BaseApi<CommonResult> {

	/**
	 * Must be set before buildParams runs, since buildBody dereferences it for every field.
	 */
	public NewTopicInfo topicInfo;

	public SaveNeighborActivity(Object tag, ApiCallback<CommonResult> callback) {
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
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildBody());
		request.setEnableBuildinParseResult(true);
		// buildBody runs a second time here only for logging, so it rebuilds the same JSON from
		// topicInfo.
		AppLogger.debug(tag,buildBody());
	}

	private String buildBody() {
		JSONObject jso = new JSONObject();
		try {
			jso.put("wyNo", topicInfo.getPropertyId());
			jso.put("xqNo", topicInfo.getBiotopeId());
			jso.put("activityType", topicInfo.getType());
			jso.put("title", topicInfo.getTitle());
			jso.put("activityContent", topicInfo.getContent());
			jso.put("memberid", topicInfo.getMemberid());
			jso.put("status",topicInfo.getStatus());
			jso.put("type",topicInfo.getActivitytype());
			jso.put("transactionType",topicInfo.getTransactionType());
			jso.put("price",topicInfo.getPrice());
			jso.put("cityId",topicInfo.getCityid());

			// fileId is added only when the image id list from ImageUtils is non-empty, so posts
			// without images omit the key.
			if(StringUtils.isNotEmpty(ImageUtils.getImgIdList(topicInfo.getImageInfo()))){
				jso.put("fileId", ImageUtils.getImgIdList(topicInfo.getImageInfo()));
			}

			AppLogger.debug(tag,"FileId ="+ImageUtils.getImgIdList(topicInfo.getImageInfo()));

		} catch (JSONException e) {
			// On JSONException the stack trace is printed, and the keys put so far are still
			// returned as the body.
			e.printStackTrace();
		}
		return jso.toString();
	}

	@Override
	protected String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.supServiceUrl);
		// add the url
		sb.append("/wyXqComplaint/saveWyXqActivity");

		return sb.toString();
	}

}
