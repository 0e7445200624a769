/*
 * Asks the server for the default province and city that match cityId, and stores them in a
 * TicketInitInfo on a GetTicketProvinceCityResult. buildParams sends cityId as a GET parameter,
 * and parseProvinceCity reads the top-level province and city keys.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.GetTicketProvinceCityResult;
import com.evdevex.community.logic.api.payment.data.model.TicketInitInfo;

public class TicketProvinceCityTask extends BaseApi {

	public String cityId;
	
	public TicketProvinceCityTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		parseProvinceCity((GetTicketProvinceCityResult) commonResult, result);
	}
	
	/**
	 * 解析默认省份和城市
	 * @param provinceCityResult 解析省份城市所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parseProvinceCity(GetTicketProvinceCityResult provinceCityResult, ResultItem result) {
		// An empty reply leaves the result untouched. Unlike the list tasks there is no try/catch
		// here, so an exception raised while reading the reply leaves this method.
		if (!CollectionUtils.isEmpty(result)) {
			String returnCode = result.getString("code");
			// Any code other than exactly "success" yields error "-1002" with the server message.
			if("success".equals(returnCode)){
				TicketInitInfo infos = new TicketInitInfo();
				infos.setProvince(result.getString("province"));
				infos.setCity(result.getString("city"));
				provinceCityResult.data = infos;
				provinceCityResult.isSuccess = true;
			} else {
				provinceCityResult.error = new ErrorItem("-1002", result.getString("message"));
				provinceCityResult.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("cityId", cityId);
	}

	@Override
	protected String getUrl() {
		// 请求接口（GET）
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/input/defaultCity").toString();
	}
	
	protected GetTicketProvinceCityResult addIpHeader() {
		return new GetTicketProvinceCityResult();
	}
}
