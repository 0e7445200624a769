/*
 * Fetches a member's wallet summary with a GET request that carries memberId as a query parameter.
 * It maps the reply's mycardBean object to a CashInfo stored in GetCashDetailResult.data, and
 * checks the reply's code field itself.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.finance.data.GetCashDetailResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;

/**
 * 查询钱包详情 <p>
 */

public class QueryCashDetail extends BaseApi<GetCashDetailResult> {

	/**
	 * Sent as the memberId query parameter and must be set before buildParams.
	 */
	public String memberId;

	public QueryCashDetail(Object tag, ApiCallback<GetCashDetailResult> callback) {
		super(tag, callback);
	}

	@Override
	protected GetCashDetailResult createResult() {
		return new GetCashDetailResult();
	}

	/**
	 * An empty rawData leaves result untouched, and a non-"success" code sets error "-1002" with
	 * the server message. On success, data stays null unless isValueNEmpty reports false for
	 * mycardBean and the value is non-null. A success reply without a bean still ends with
	 * isSuccess true.
	 */
	@Override
	protected void parseResult(GetCashDetailResult result, ResultItem rawData) {
		if (CollectionUtils.isNotEmpty(rawData)) {
			if ("success".equals(rawData.getString("code"))) {
				CashInfo cashInfo = null;
				if (!rawData.isValueNEmpty("mycardBean")) {
					// Copies only amount, name, idNumber and isFreeze; amount becomes parValue and
					// idNumber becomes idCardNum.
					ResultItem rawItem = (ResultItem) rawData.get("mycardBean");
					if (rawItem != null) {
						cashInfo = new CashInfo();
						cashInfo.setParValue(rawItem.getDouble("amount"));
						cashInfo.setName(rawItem.getString("name"));
						cashInfo.setIdCardNum(rawItem.getString("idNumber"));
						cashInfo.setFreeze(rawItem.getBoolean("isFreeze"));
					}
				}
				result.data = cashInfo;
				result.isSuccess = true;
			} else {
				result.error = new ErrorItem("-1002", rawData.getString("message"));
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("memberId", memberId);
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/queryMycard?";
		return url;
	}

}
