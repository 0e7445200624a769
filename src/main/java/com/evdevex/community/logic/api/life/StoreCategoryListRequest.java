/*
 * Fetches the store category list from the pdm service with a GET and turns each returned category
 * into a MenuItemInfo. createResult makes a GetAllStoreCategoryListResult via addIpHeader, and
 * parseResult casts back to that type before parseCategoryList fills it.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetAllStoreCategoryListResult;
import com.evdevex.community.logic.model.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;
import cn.albeza.platform.logging.CollectionUtils;

/**
 * 获取店铺分类
 * 
 */
public class StoreCategoryListRequest extends BaseApi {

	public StoreCategoryListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseCategoryList((GetAllStoreCategoryListResult)result, item);
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/StoreCatalog";
	}

	protected void parseCategoryList(GetAllStoreCategoryListResult result, ResultItem item) {
		// Nothing is set when item is empty. Success requires code to equal "success"; a missing
		// code also falls to the error branch, which records an ErrorItem with code "-1002" and
		// the server's message.
		if (CollectionUtils.isNotEmpty(item)) {	
			String code = item.getString("code");
			if ("success".equals(code)) {
				// The list is created before the "list" check, so a successful reply without
				// categories still sets data to an empty list rather than null. For example,
				// {"code":"success","list":[{"id":"1","name":"A"}]} yields one item with menu code
				// "1" and text "A".
				List<MenuItemInfo> categoryInfoList = new ArrayList<MenuItemInfo>();
				//查询有数据的情况
				if(!item.isValueNEmpty("list")){
					List<ResultItem> list = (List<ResultItem>)item.get("list");
					if (CollectionUtils.isNotEmpty(list)) {
						for (int i = 0; i < list.size(); i++) {
							ResultItem temp = list.get(i);
							MenuItemInfo categoryInfo = new MenuItemInfo();
							categoryInfo.setMenuCode(temp.getString("id"));
							categoryInfo.setMenuText(temp.getString("name"));
							categoryInfoList.add(categoryInfo);
						}
					}
				}
				
				result.data = categoryInfoList;
				result.isSuccess = true;
			}else{
				result.error = new ErrorItem("-1002", item.getString("message"));
				result.isSuccess = false;
			}
		}
	}
	
	protected GetAllStoreCategoryListResult addIpHeader(){
		return new GetAllStoreCategoryListResult();
	}

}
