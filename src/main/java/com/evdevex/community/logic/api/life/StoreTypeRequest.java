/*
 * Fetches a store's service categories with a GET carrying storeId and maps each list entry to a
 * ServiceInfo. createResult provides a GetServiceResult, which fillResult casts back. On a success
 * code data is always set, and it is empty when list is missing or empty. Other codes give error
 * -1002 with the server's message.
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
import com.evdevex.community.logic.api.life.data.GetServiceResult;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店服务类别请求
 *
 */
public class StoreTypeRequest extends BaseApi{

	public String storeId;
	
	public StoreTypeRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem resultItem) {
		parseServiceResult((GetServiceResult) result, resultItem);
	}

	protected void parseServiceResult(GetServiceResult result, ResultItem resultItem) {
		if (CollectionUtils.isNotEmpty(resultItem)) {
			if ("success".equals(resultItem.getString("code"))) {
				// Created before the list check so that a success reply never leaves data null.
				List<ServiceInfo> data = new ArrayList<ServiceInfo>();
				if (!resultItem.isValueNEmpty("list")) {
					List<ResultItem> items = (List<ResultItem>) resultItem.get("list");
					if (CollectionUtils.isNotEmpty(items)) {
						for (int i = 0; i < items.size(); i++) {
							ResultItem item = items.get(i);
							ServiceInfo info = new ServiceInfo();
							// The reply key is storeid in lower case, unlike the storeId request
							// parameter.
							info.setStoreId(item.getString("storeid"));
							// cost is kept as a string; no number is parsed here.
							info.setMoney(item.getString("cost"));
							info.setType(item.getString("serverName"));
							// The entry's id becomes the type id used to tell categories apart.
							info.setTypeId(item.getString("id"));
							data.add(info);
						}
					}
				}
				result.data = data;
				result.isSuccess = true;
			}else {
				result.error = new ErrorItem("-1002", resultItem.getString("message"));
				result.isSuccess = false;
			}
			
		}	
	}

	@Override
	protected void buildParams() {

		request.setMethod(HttpMethod.GET);
		request.addHttpHeader("Content-Type", "application/json");
		request.addParam("storeId", storeId);
	}

	@Override
	protected String getUrl() {
		StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.supServiceUrl));
		sBuilder.append("/propAdvert/getStoreType?");
		return sBuilder.toString();
	}

	/**
	 * Only creates the empty GetServiceResult that fillResult expects; it adds no header.
	 */
	protected GetServiceResult addIpHeader() {
		GetServiceResult result = new GetServiceResult();
		return result;
	}
}
