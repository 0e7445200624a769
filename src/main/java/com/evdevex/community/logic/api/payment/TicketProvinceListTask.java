/*
 * Loads the province list as menu entries in a GetTicketProvinceListResult. buildParams only
 * switches the request to GET and adds no parameters. parseProvinceList copies each entry's
 * "province" text into a MenuItemInfo.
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
import com.evdevex.community.logic.api.payment.data.GetTicketProvinceListResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketProvinceListTask extends BaseApi {
	
	public TicketProvinceListTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		parseProvinceList((GetTicketProvinceListResult) commonResult, result);
	}
	
	/**
	 * 解析省份列表
	 * @param provinceListResult 解析省份列表所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parseProvinceList(GetTicketProvinceListResult provinceListResult, ResultItem result) {
		try {
			if (!CollectionUtils.isEmpty(result)) {
				// As with the city list, success depends on the "list" key being present rather
				// than on a code; without it the result gets error "-1002".
				if(result.contianKey("list")){
					List<MenuItemInfo> infos = new ArrayList<MenuItemInfo>();
					// A list value that is present but empty still yields success with no entries.
					if(!result.isValueNEmpty("list")){
						List listItem = (List) result.get("list");
						if (CollectionUtils.isNotEmpty(listItem)) {
							for (int i = 0; i < listItem.size(); i++) {
								// Each entry is cast to ResultItem; a failing cast or read is
								// caught below and leaves data unset.
								ResultItem resultItem = (ResultItem) listItem.get(i);
								MenuItemInfo item = new MenuItemInfo();
								item.setMenuText(resultItem.getString("province"));
								infos.add(item);
							}
						}
					}
					provinceListResult.data = infos;
					provinceListResult.isSuccess = true;
				} else {
					provinceListResult.error = new ErrorItem("-1002", result.getString("message"));
					provinceListResult.isSuccess = false;
				}
			}
		} catch (Exception e) {
			provinceListResult.error = new ErrorItem("-1002", result.getString("message"));
			provinceListResult.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {
		// Only the HTTP method is set; no query parameters are added.
		request.setMethod(HttpMethod.GET);
	}

	@Override
	protected String getUrl() {
		// 请求接口（GET）
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/input/findSS").toString();
	}
	
	protected GetTicketProvinceListResult addIpHeader() {
		return new GetTicketProvinceListResult();
	}
}
