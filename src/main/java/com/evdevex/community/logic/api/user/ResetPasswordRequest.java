/*
 * Resets a member's password using a phone number, a verification code and the new password.
 * buildParams puts the JSON from buildBody in the request body and turns on built-in parsing, so
 * parseResponse has nothing to do.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 重置密码<br>
 * Description: 重置密码 <br>
 */
public class ResetPasswordRequest extends BaseApi<CommonResult> {

	public String phone;// 手机号
	public String newPassword;// 密码
	public String code;// 验证码

	public ResetPasswordRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	/**
	 * org.json's put drops the key when the value is null, so an unset field is left out of the
	 * body rather than sent as null. A JSONException is logged, and the body built up to that
	 * point is still returned.
	 */
	private String buildBody() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("phone", phone);
			jObj.put("newPassword", newPassword);
			jObj.put("code", code);
			jObj.put("reference", "yigongshe");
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
		return ServerConfig.mdmServiceUrl + "/member/resetnewPassword";
	}

}
