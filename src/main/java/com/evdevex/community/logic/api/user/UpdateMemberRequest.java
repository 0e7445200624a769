/*
 * Saves a member's edited nick name, real name and head image. It posts a JSON body to the member
 * update path on the sup service base URL, and the reply is handled by built-in parsing.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户信息
 */
public class UpdateMemberRequest extends BaseApi<CommonResult> {

	/**
	 * Must be set before the request runs, because buildBody reads it without a null check.
	 */
	public UserInfo userInfo;

	public UpdateMemberRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	/**
	 * Maps userId to memberId and userName to realName. The head image is sent only as its cloud
	 * id under fileId, and only when that id is non-empty. The finished body is logged at debug
	 * level.
	 */
	private String buildBody() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("memberId", userInfo.getUserId());
			jObj.put("nickName", userInfo.getNickName());
			jObj.put("realName", userInfo.getUserName());
			ImageInfo headImgInfo = userInfo.getHeadImgInfo();
			if (headImgInfo != null) {
				if (StringUtils.isNotEmpty(headImgInfo.getCloudId())) {
					jObj.put("fileId", headImgInfo.getCloudId());
				}
			}
			AppLogger.debug(tag, "request body = " + jObj.toString());
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jObj.toString();
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResponse(CommonResult baseResult, ResultItem responseInfo) {
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildBody());
	}

	@Override
	protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/updateMemberBase";
	}

}
