/*
 * Fetches the filter categories under one parent category with a GET to the category findGroup
 * endpoint and turns the reply into a list of FilterTypeInfo. The caller sets parentCategoryId
 * before the request is built. createResult supplies a GetFilterTypeResult, which handleResponse
 * casts back so parseResponse can fill data, isSuccess or error on it.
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
import com.evdevex.community.logic.api.life.data.GetFilterTypeResult;
import com.evdevex.community.logic.api.life.data.model.FilterTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeQuery extends BaseApi {

	/**
	 * Not set by the constructor, so it must be assigned before buildParams runs, or null is
	 * handed to addParam.
	 */
	public String parentCategoryId;

	public FilterTypeQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		// The cast only holds because createResult returns a GetFilterTypeResult.
		parseResponse((GetFilterTypeResult) result, p1);
	}

	protected void parseResponse(GetFilterTypeResult result, ResultItem data)
    {
		// An empty reply returns early and leaves result untouched.
		if (CollectionUtils.isEmpty(data)) {
			return;
		}

		if ("success".equals(data.getString("code"))) {
			List<FilterTypeInfo> filterList = new ArrayList<FilterTypeInfo>();
			// The list is read only when isValueNEmpty("list") returns false. Otherwise data is an
			// empty list and the call still counts as success.
			if (!data.isValueNEmpty("list")) {

				@SuppressWarnings("unchecked")
				List<ResultItem> items = (List<ResultItem>) data.get("list");
				if (CollectionUtils.isNotEmpty(items)) {
					ResultItem item;
					FilterTypeInfo filter;
					for (int index = 0; index < items.size(); index++) {
						item = items.get(index);
						filter = new FilterTypeInfo();
						filter.setCode(item.getString("code"));
						filter.setId(item.getString("id"));
						filter.setName(item.getString("name"));
						filterList.add(filter);
					}
				}
			}

			result.data = filterList;
			result.isSuccess = true;
		} else {
			// The server message is carried under the fixed error code "-1002".
			result.error = new ErrorItem("-1002", data.getString("message"));
			result.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {

		request.setMethod(HttpMethod.GET);

		// catalogId and languageId are literals here, so only parentCategoryId varies between
		// calls.
		request.addParam("catalogId", 201);
		request.addParam("parentCategoryId", parentCategoryId);
		request.addParam("languageId", 1);

	}

	@Override
	protected String getUrl() {
		 
		return ServerConfig.pdmServiceUrl + "/category/findGroup?";
	}

	/**
	 * Only constructs an empty GetFilterTypeResult and adds no header.
	 */
	protected GetFilterTypeResult addIpHeader() {
		GetFilterTypeResult result = new GetFilterTypeResult();
		return result;
	}
}
