/*
 * Loads the merchant list for one community with a GET to selectMerchantList and maps each entry
 * to a MerchantInfo. commId must be set before buildParams sends it. createResult supplies the
 * GetGoodMerchantsListResult that handleResponse casts back. parseResponse then sets data and
 * isSuccess on a "success" code, and otherwise sets error and isSuccess.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetGoodMerchantsListResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodMerchantsQuery extends BaseApi {

	/**
	 * Sent as the only query parameter and never checked for null.
	 */
	public String commId;

	public GoodMerchantsQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetGoodMerchantsListResult) result, p1);
	}

	protected void parseResponse(GetGoodMerchantsListResult result, ResultItem data)
    {
		// An empty reply returns without touching result.
		if (!CollectionUtils.isNotEmpty(data)) {
			return;
		}

		// Only the exact code "success" is treated as success. A missing or different code
		// produces the "-1002" error that carries the server message.
		if ("success".equals(data.getString("code"))) {
			List<MerchantInfo> mInfList = new ArrayList<MerchantInfo>();
			// When isValueNEmpty("list") returns true, the success result carries an empty list
			// rather than null.
			if (!data.isValueNEmpty("list")) {

				@SuppressWarnings("unchecked")
				List<ResultItem> items = (List<ResultItem>) data.get("list");
				if (CollectionUtils.isNotEmpty(items)) {
					ResultItem item;
					MerchantInfo mInf;
					for (int index = 0; index < items.size(); index++) {
						item = items.get(index);
						mInf = new MerchantInfo();
						mInf.setId(item.getString("id"));
						mInf.setName(item.getString("name"));
						// The raw img string is wrapped in a new ImageInfo for every entry, even
						// when the string is null.
						mInf.setImageInfo(new ImageInfo(item.getString("img")));
						mInf.setPhoneNumber(item.getString("phone"));
						mInf.setAddress(item.getString("storeAddress"));
						// The optionCode field is stored as the merchant type.
						mInf.setType(item.getString("optionCode"));
						mInfList.add(mInf);
					}
				}
			}

			result.data = mInfList;
			result.isSuccess = true;
		} else {
			result.error = new ErrorItem("-1002", data.getString("message"));
			result.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {
		
		request.setMethod(HttpMethod.GET);
		
		// The JSON Content-Type header is added although commId travels as a query parameter.
		request.addHttpHeader("Content-Type","application/json");
		
		request.addParam("commId", commId);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/selectMerchantList";
	}

	protected GetGoodMerchantsListResult addIpHeader() {
		GetGoodMerchantsListResult result = new GetGoodMerchantsListResult();
		return result;
	}
}
