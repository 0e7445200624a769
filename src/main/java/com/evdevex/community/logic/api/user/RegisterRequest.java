/*
 * Registers a new member by phone number. Callers set the four public fields, and buildParams
 * sends them as a form body together with a fixed registration type, reference and channel. The
 * built-in parser fills the CommonResult, so parseResponse reads nothing.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * Title: 注册功能<br>
 * Description: 注册 <br>
 */

public class RegisterRequest extends BaseApi<CommonResult> {

	/**
	 * 注册时的字段，使用手机号注册
	 */
	public String accountName;// 手机号
	public String password;// 密码
	public String verCode;// 验证码
	public String recomPhone;// 推荐人手机号码

	public RegisterRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResponse(CommonResult baseResult, ResultItem responseInfo) {

	}

	/**
	 * registerType, reference and channel are constants, so only the four public fields change
	 * between calls. Each field is added exactly as the caller set it.
	 */
	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");

		request.addParam("accountName", accountName);
		request.addParam("password", password);
		request.addParam("registerType", "mobilePhone");
		request.addParam("verCode", verCode);
		request.addParam("recomPhone", recomPhone);
		request.addParam("reference", "yigongshe");
		request.addParam("channel", "android");

	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/member/register?";
	}

}
