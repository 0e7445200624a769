/*
 * Loads the cities of one province as menu entries in a GetTicketCityListResult. buildParams sends
 * province as a GET parameter to /input/findJtfk, and parseCityList copies each entry's "city"
 * text into a MenuItemInfo.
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
import com.evdevex.community.logic.api.payment.data.GetTicketCityListResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketCityListTask extends BaseApi {

	public String province;
	
	public TicketCityListTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		parseCityList((GetTicketCityListResult) commonResult, result);
	}
	
	/**
	 * 解析城市列表
	 * @param cityListResult 解析城市列表所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parseCityList(GetTicketCityListResult cityListResult, ResultItem result) {
		try {
			if (!CollectionUtils.isEmpty(result)) {
				// Success depends on the "list" key being present, not on a code field; a reply
				// without it becomes error "-1002" with the server message.
				if(result.contianKey("list")){
					List<MenuItemInfo> infos = new ArrayList<MenuItemInfo>();
					// A list that is present but empty still gives success, with an empty data
					// list.
					if(!result.isValueNEmpty("list")){
						List listItem = (List) result.get("list");
						if (CollectionUtils.isNotEmpty(listItem)) {
							for (int i = 0; i < listItem.size(); i++) {
								// An entry that is not a ResultItem throws a ClassCastException,
								// which lands in the catch and drops every city parsed so far.
								ResultItem resultItem = (ResultItem) listItem.get(i);
								MenuItemInfo item = new MenuItemInfo();
								item.setMenuText(resultItem.getString("city"));
								infos.add(item);
							}
						}
					}
					cityListResult.data = infos;
					cityListResult.isSuccess = true;
				} else {
					cityListResult.error = new ErrorItem("-1002", result.getString("message"));
					cityListResult.isSuccess = false;
				}
			}
		} catch (Exception e) {
			cityListResult.error = new ErrorItem("-1002", result.getString("message"));
			cityListResult.isSuccess = false;
		}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("province", province);
	}

	@Override
	protected String getUrl() {
		// 请求接口（GET）
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/input/findJtfk?").toString();
	}
	
	protected GetTicketCityListResult addIpHeader() {
		return new GetTicketCityListResult();
	}
}
