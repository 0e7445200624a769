/*
 * Submits a property activity to the server as a JSON request body. Callers set complainInfo and
 * activityType after construction. When the base class calls buildParams, addIpHeader reads those
 * fields into a JSON object, and getUrl returns the saveWyXqActivity path under
 * ServerConfig.supServiceUrl. The reply is parsed into a plain CommonResult.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONObject;

/**
 * 物业活动提交
 * 
 * 
 */
public class SaveActivityRequest extends BaseApi<CommonResult> {

	/**
	 * Source of type, memberid, wyNo, xqNo, cityId, activityContent and images. It must be set
	 * before buildParams runs; if it is null, the first getter throws, the catch logs the
	 * exception, and the body goes out as {}.
	 */
	public ComplainInfo complainInfo;
	public String activityType;




	public SaveActivityRequest(Object requestTag,
                               ApiCallback<CommonResult> callback) {
		super(requestTag, callback);
	}


	/**
	 * 获取request body
	 */
	private String addIpHeader() {
		JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("type", complainInfo.getType());
				jsonObject.put("activityType",activityType);
				jsonObject.put("memberid",complainInfo.getUserId());
				jsonObject.put("wyNo",complainInfo.getWyID());
				jsonObject.put("xqNo",complainInfo.getXqID());
				jsonObject.put("cityId",complainInfo.getCityId());
				jsonObject.put("activityContent",complainInfo.getSummary());
				// fileId is sent only when the joined image id list is non-empty; otherwise the
				// key is left out of the body.
				if(StringUtils.isNotEmpty(ImageUtils.getImgIdList(complainInfo.getImageInfo())))
					jsonObject.put("fileId",ImageUtils.getImgIdList(complainInfo.getImageInfo()));
				AppLogger.debug(tag, "FileId =" + ImageUtils.getImgIdList(complainInfo.getImageInfo()));

			} catch (Exception e) {
				AppLogger.error(tag, e);
			}

		AppLogger.debug(tag, "request body = " + jsonObject.toString());
	    return jsonObject.toString();
	}


	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void handleResult(CommonResult t, ResultItem resultItem) {

	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		// The body is built here rather than in the constructor, so fields assigned after
		// construction are included.
		request.setBody(addIpHeader());

	}

	@Override
	protected String getUrl() {
		return new StringBuilder().append(ServerConfig.supServiceUrl ).
				append("/wyXqComplaint/saveWyXqActivity").toString();
	}


}
