/*
 * Loads one level of menu categories with a GET to the same findGroup endpoint. catalogId,
 * parentCategoryId and languageId all come from the caller as strings. Each entry becomes a
 * MenuItemInfo. The reply counts as successful whenever it contains a "list" key, with no code
 * check.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetHourMenuListResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HourMenuQuery extends BaseApi {

	/**
	 * All three public fields are sent as query parameters and must be set before buildParams
	 * runs.
	 */
	public String catalogId;
	public String parentCategoryId;

	public String languageId;

	public HourMenuQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetHourMenuListResult) result, p1);
	}

	protected void parseResponse(GetHourMenuListResult result, ResultItem data)
    {
		if (CollectionUtils.isEmpty(data)) {
			return;
		}

		// A missing "list" key fails without an error item.
		if (!data.contianKey("list")) {
			result.isSuccess = false;
			return;
		}

		List<MenuItemInfo> hourMenuList = new ArrayList<MenuItemInfo>();
		if (!data.isValueNEmpty("list")) {

			@SuppressWarnings("unchecked")
			List<ResultItem> items = (List<ResultItem>) data.get("list");
			if (CollectionUtils.isNotEmpty(items)) {
				ResultItem item;
				MenuItemInfo hourMenu;
				for (int index = 0; index < items.size(); index++) {
					item = items.get(index);

					hourMenu = new MenuItemInfo();
					// The id is stored through setObj. code and name become the menu code and the
					// menu text.
					hourMenu.setObj(item.getString("id"));
					hourMenu.setMenuCode(item.getString("code"));
					hourMenu.setMenuText(item.getString("name"));
					hourMenuList.add(hourMenu);
				}
			}
		}

		result.data = hourMenuList;
		result.isSuccess = true;
	}

	@Override
	protected void buildParams() {

		// GET request, so the three values travel as query parameters.
		request.setMethod(HttpMethod.GET);

		request.addParam("catalogId", catalogId);
		request.addParam("parentCategoryId", parentCategoryId);
		request.addParam("languageId", languageId);
	}

	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/findGroup?";
	}

	protected GetHourMenuListResult addIpHeader() {
		GetHourMenuListResult result = new GetHourMenuListResult();
		return result;
	}
}
