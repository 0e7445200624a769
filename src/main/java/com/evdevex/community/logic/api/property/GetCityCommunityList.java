/*
 * Fetches the communities for a query and maps each one, with its feature permissions, into a
 * NeighborhoodInfo. buildParams posts the public queryInfo as fastjson, createResult supplies a
 * GetCityXqListResult through addIpHeader, and fillResult casts the result back to that type
 * before parseResult fills it. Success here means only that the response carries a "list" key.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetCityXqListResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCityCommunityList extends BaseApi {
	/**
	 * Serialized as the whole request body, so it must be set before buildParams runs.
	 */
	public QueryInfo queryInfo;
	
	public GetCityCommunityList(Object tag, ApiCallback callback) {
		super(tag, callback);
	}
	
	@Override
	protected CommonResult createResult() {
		return this.addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		// The cast holds only because createResult returns a GetCityXqListResult; changing one
		// without the other throws a ClassCastException here.
		parseResult((GetCityXqListResult)result, serverItem);
	}

	protected void parseResult(GetCityXqListResult result, ResultItem serverItem){
		// An empty response returns without touching result, so isSuccess and data keep whatever
		// values the result object started with.
		if(CollectionUtils.isEmpty(serverItem))
			return;
			
		// A present "list" key counts as success even when its value is empty, in which case data
		// is an empty list rather than null.
		if(serverItem.contianKey("list")){//成功时，获取小区信息列表
			List<NeighborhoodInfo> nxList = new ArrayList<>();
			
				if(!serverItem.isValueNEmpty("list")){
					@SuppressWarnings("unchecked")
					List<ResultItem> list = (List<ResultItem>) serverItem.get("list");
					if(!CollectionUtils.isEmpty(list)){
						NeighborhoodInfo xqNew;
						for(int i=0; i<list.size(); i++){
							ResultItem xqInfo = list.get(i);
							xqNew = new NeighborhoodInfo();
							xqNew.setId(xqInfo.getString("id"));
							xqNew.setComapyanyId(xqInfo.getString("comapyanyId"));
							xqNew.setCityId(xqInfo.getString("cityId"));
							xqNew.setAreaid(xqInfo.getString("areaid"));
							xqNew.setCommunityName(xqInfo.getString("communityName"));
							xqNew.setCommunityAddress(xqInfo.getString("communityAddress"));
							xqNew.setLongitude(xqInfo.getString("longitudu"));//小区默认经纬度，此处的字符名称不一致
							xqNew.setLatitude(xqInfo.getString("latitude"));
							
							//解析权限
							PermissionInfo permission = new PermissionInfo();
							
							// Each flag is set only when its field has a value. "Y" in any case
							// (for example "y") gives true, any other value such as "N" gives
							// false, and an absent field leaves the PermissionInfo default.
							if(!xqInfo.isValueNEmpty("complaints")){
								permission.setCanViewComplain(("Y".equalsIgnoreCase(xqInfo.getString("complaints"))));
							}
							if(!xqInfo.isValueNEmpty("repair")){
								permission.setCanViewMaintenance(("Y".equalsIgnoreCase(xqInfo.getString("repair"))));
							}
							if(!xqInfo.isValueNEmpty("parkingFees")){
								permission.setCanViewPark(("Y".equalsIgnoreCase(xqInfo.getString("parkingFees"))));
							}
							if(!xqInfo.isValueNEmpty("pass")){
								permission.setCanViewPass(("Y".equalsIgnoreCase(xqInfo.getString("pass"))));
							}
							if(!xqInfo.isValueNEmpty("propertyConst")){
								permission.setCanViewProperty(("Y".equalsIgnoreCase(xqInfo.getString("propertyConst"))));
							}
							if(!xqInfo.isValueNEmpty("ifPropertyPay")){
								permission.setCanQueryAndPay(("Y".equalsIgnoreCase(xqInfo.getString("ifPropertyPay"))));
							}
							if(!xqInfo.isValueNEmpty("opinion")){
								permission.setCanViewSuggest(("Y".equalsIgnoreCase(xqInfo.getString("opinion"))));
							}
							xqNew.setPermissionInfo(permission);
							
							nxList.add(xqNew);
						}
					}
				}
				
				result.data = nxList;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
	}
	

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		// queryInfo is serialized a second time just for the log line, separately from the body
		// above.
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = "+ JSON.toJSONString(queryInfo));
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/findByXq");
		return urlBuilder.toString();
	}
	
	protected GetCityXqListResult addIpHeader() {
		return new GetCityXqListResult();
	}

}
