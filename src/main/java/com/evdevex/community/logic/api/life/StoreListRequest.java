/*
 * Posts queryInfo as JSON to the pdm service's findStoreAll endpoint and maps the reply into
 * MerchantInfo objects, each with its offered services. createResult provides a
 * GetAllStoreListResult through addIpHeader, and parseResult casts back to it before
 * parseStoreList fills data and isSuccess. queryInfo must be set before buildParams, which
 * serializes it once for the body and again for the debug log.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetAllStoreListResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.logic.model.ImageInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 去哪儿 -> 商家列表
 * 
 */
public class StoreListRequest extends BaseApi {
	public QueryInfo queryInfo;

	public StoreListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseStoreList((GetAllStoreListResult)result, item);
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = "+JSON.toJSONString(queryInfo));
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/findStoreAll";
	}

	protected void parseStoreList(GetAllStoreListResult result, ResultItem item) {
		// Nothing is set when item is empty. A missing "list" key sets only isSuccess to false,
		// while a present but empty list gives success with an empty merchant list.
		if (CollectionUtils.isNotEmpty(item)) {	
			if (item.contianKey("list")) {
				List<MerchantInfo> list = new ArrayList<MerchantInfo>();
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> ditems = (List<ResultItem>) item.get("list");
					if (CollectionUtils.isNotEmpty(ditems)) {
						for (int i = 0; i < ditems.size(); i++) {
							ResultItem temp = ditems.get(i);
							MerchantInfo merchantInfo = new MerchantInfo();
							merchantInfo.setId(temp.getString("id"));
							merchantInfo.setName(temp.getString("name"));
							merchantInfo.setImageInfo(new ImageInfo(temp.getString("img")));
							merchantInfo.setPhoneNumber(temp.getString("phone"));
							// score and distance are read only when isValueNEmpty is false for
							// them, so absent values leave the MerchantInfo defaults. score is
							// read as a float and distance as a double.
							if (!temp.isValueNEmpty("score"))
								merchantInfo.setEvaRate(temp.getFloat("score"));
							merchantInfo.setType(temp.getString("optionCode"));
							merchantInfo.setBusinessType(temp.getString("bizArea"));
							merchantInfo.setRzStatus(temp.getString("rzStatus"));
							merchantInfo.setAddress(temp.getString("storeAddress"));
							if (!temp.isValueNEmpty("distance"))
								merchantInfo.setDistance(temp.getDouble("distance"));

							// Each tmdmService entry becomes a ServiceInfo, with the store id
							// taken from lowercase "storeid", cost kept as a string and name used
							// as the type. setServiceInfo is called only when that list has
							// entries: a store with two services gets a two-element list, and a
							// store with none keeps its default.
							if (temp.contianKey("tmdmService") && !temp.isValueNEmpty("tmdmService")) {
								List<ResultItem> serviceItems = (List<ResultItem>) temp.get("tmdmService");
								List<ServiceInfo> serviceLists = new ArrayList<ServiceInfo>();
								if (CollectionUtils.isNotEmpty(serviceItems)) {
									for (int j = 0; j < serviceItems.size(); j++) {
										ResultItem serviceItem = serviceItems.get(j);
										ServiceInfo serviceInfo = new ServiceInfo();
										serviceInfo.setStoreId(serviceItem.getString("storeid"));
										serviceInfo.setMoney(serviceItem.getString("cost"));
										serviceInfo.setType(serviceItem.getString("name"));
										serviceInfo.setTypeId(serviceItem.getString("id"));
							
										serviceLists.add(serviceInfo);
									}
									merchantInfo.setServiceInfo(serviceLists);
								}
							}
							list.add(merchantInfo);
						}
					}
				}
				result.data = list;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
		}
	}
	
	protected GetAllStoreListResult addIpHeader(){
		return new GetAllStoreListResult();
	}

}
