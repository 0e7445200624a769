/*
 * Posts queryInfo as JSON to getPopular and collects the returned name and code pairs as
 * HotKeyInfo objects. The reply is judged only by whether it has a "list" key, with no code check.
 * createResult supplies the GetHotKeyListResult that handleResponse casts back.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetHotKeyListResult;
import com.evdevex.community.logic.api.life.data.model.HotKeyInfo;

import java.util.ArrayList;
import java.util.List;

public class HotKeyQuery extends BaseApi {

	public QueryInfo queryInfo;

	public HotKeyQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetHotKeyListResult) result, p1);
	}

	protected void parseResponse(GetHotKeyListResult result, ResultItem data)
    {
		// An empty reply returns without touching result.
		if (!CollectionUtils.isNotEmpty(data)) {
			return;
		}

		// Without a "list" key the call fails, and no error item is set.
		if (!data.contianKey("list")) {
			result.isSuccess = false;
			return;
		}

		List<HotKeyInfo> hotKeyList = new ArrayList<HotKeyInfo>();
		// A "list" that isValueNEmpty reports as true still gives success, with an empty list.
		if (!data.isValueNEmpty("list")) {

			@SuppressWarnings("unchecked")
			List<ResultItem> items = (List<ResultItem>) data.get("list");
			if (CollectionUtils.isNotEmpty(items)) {
				ResultItem item;
				HotKeyInfo hotKey;
				for (int index = 0; index < items.size(); index++) {
					item = items.get(index);

					hotKey = new HotKeyInfo();
					// Only name and code are copied from each entry. Any other fields are ignored.
					hotKey.setName(item.getString("name"));
					hotKey.setCode(item.getString("code"));

					hotKeyList.add(hotKey);
				}
			}
		}

		result.data = hotKeyList;
		result.isSuccess = true;
	}

	@Override
	protected void buildParams() {

		request.addHttpHeader("Content-Type","application/json");
		// The whole QueryInfo is serialized by fastjson into the body and serialized again for the
		// debug log.
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/getPopular";
	}

	protected GetHotKeyListResult addIpHeader() {
		GetHotKeyListResult result = new GetHotKeyListResult();
		return result;
	}
}
