/*
 * Fetches the id and name of each company matching a utility type and city, using a GET to
 * bizincr1/listSdmUnit with sdmType and cityId taken from sdmQuery. Each entry of the reply's list
 * array becomes an SdmCompanyInfo holding only those two values. The collected list goes into the
 * GetSdmCompanyResult that createResult provides.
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
import com.evdevex.community.logic.api.payment.data.GetSdmCompanyResult;
import com.evdevex.community.logic.api.payment.data.model.SdmCompanyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：水电煤缴费公司列表
 * 
 */
public class SdmCompanyListApi extends BaseApi {
	public SdmCompanyListApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**
	 * Used only as query input: buildParams reads its sdmType and cityId, so it must be set first.
	 */
	public SdmCompanyInfo sdmQuery;

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleResponse(CommonResult r, ResultItem result) {
		parseResponse((GetSdmCompanyResult) r, result);
	}

	@SuppressWarnings("unchecked")
	protected void parseResponse(GetSdmCompanyResult r, ResultItem result) {
		// An empty reply sets nothing on r.
		if (!CollectionUtils.isEmpty(result)) {
			if ("success".equals(result.getString("code"))) {
				ArrayList<SdmCompanyInfo> tempData = new ArrayList<SdmCompanyInfo>();
				// A missing or empty list still succeeds, with an empty result.
				if (!result.isValueNEmpty("list")) {
					List<ResultItem> list = result.get("list");
					if (CollectionUtils.isNotEmpty(list)) {
						for (int i = 0; i < list.size(); i++) {
							ResultItem item = list.get(i);
							SdmCompanyInfo info = new SdmCompanyInfo();
							info.setSdmCompanyId(item.getString("BizIncrSdmTestid"));
							info.setSdmCompanyName(item.getString("BizIncrSdmTestname"));
							tempData.add(info);
						}
					}
				}
				r.data = tempData;
				r.isSuccess = true;
			} else {
				r.error = new ErrorItem("-1002",
						result.getString("message"));
				r.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.setMethod(HttpMethod.GET);
		request.addParam("sdmType", sdmQuery.getSdmType());
		// The city id is sent under the name areaCity.
		request.addParam("areaCity", sdmQuery.getCityId());
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/bizincr1/listSdmUnit?";
	}

	protected GetSdmCompanyResult addIpHeader() {
		return new GetSdmCompanyResult();
	}
}
