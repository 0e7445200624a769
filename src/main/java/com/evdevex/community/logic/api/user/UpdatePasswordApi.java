/*
 * Changes a member's password through the member service. Callers set memberId, oldPassword,
 * newPassword and verifyName, and buildParams sends them as a form-encoded body with the fixed
 * reference "neighborapp". parseResponse is empty, so this class reads nothing from the reply.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class UpdatePasswordApi extends BaseApi<CommonResult> {
	public String oldPassword;
	public String newPassword;
	public String memberId;
	public String verifyName;

	public UpdatePasswordApi(Object indentifier,ApiCallback<CommonResult> callback) {

		super(indentifier,callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResponse(CommonResult result, ResultItem dataItem) {

	
	}

	@Override
	protected void buildParams() {
		// Both passwords are sent exactly as the fields hold them; no transformation happens in
		// this class.
		request.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		request.setEnableBuildinParseResult(true);
		request.addParam("memberId", memberId);
		request.addParam("oldPassword", oldPassword);
		request.addParam("newPassword", newPassword);
		request.addParam("reference", "neighborapp");
		// The salt is the same literal on every call.
		request.addParam("salt", "123");
		request.addParam("verifyName", verifyName);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/member/updatePassword?";
	}

}
