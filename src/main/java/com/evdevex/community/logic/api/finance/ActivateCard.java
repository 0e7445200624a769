/*
 * Binds a wallet by sending the caller's identity, phone, SMS code and pay password as a JSON body
 * to the activateMyCard endpoint. Result handling is left to the request's built-in parsing, which
 * buildParams switches on. The cashInfo field must be assigned before buildParams reads it.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.finance.data.OpenCashResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;

import org.json.JSONObject;

/**
 * 绑定钱包 <p>
 */

public class ActivateCard extends BaseApi<OpenCashResult> {

	/**
	 * Supplies member id, name, ID card number, phone, SMS code and pay password for the body.
	 */
	public CashInfo cashInfo;

	public ActivateCard(Object tag, ApiCallback<OpenCashResult> callback) {
		super(tag, callback);
	}

	@Override
	protected OpenCashResult createResult() {
		return new OpenCashResult();
	}

	/**
	 * Left empty because buildParams enables the request's built-in result parsing instead.
	 */
	@Override
	protected void parseResult(OpenCashResult data, ResultItem rawData) {
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildBody());
	}

	/**
	 * Copies six CashInfo values into server key names: idCardNum goes out as cardNo, smsCode as
	 * code and payPass as payPassword. If cashInfo is null, the first put throws. The exception is
	 * logged and "{}" is sent.
	 */
	private String buildBody() {
		JSONObject reqBody = new JSONObject();
		try {
			reqBody.put("memberId", cashInfo.getMemberId());
			reqBody.put("name", cashInfo.getName());
			reqBody.put("cardNo", cashInfo.getIdCardNum());
			reqBody.put("phone", cashInfo.getPhoneNum());
			reqBody.put("code", cashInfo.getSmsCode());
			reqBody.put("payPassword", cashInfo.getPayPass());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		return reqBody.toString();
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/activateMyCard";
		return url;
	}

}
