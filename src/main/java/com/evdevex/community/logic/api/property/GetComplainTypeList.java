/*
 * Fetches the complaint types of a given category and maps them into ComplainTypeInfo records.
 * buildParams sends the public type field as a GET parameter, createResult supplies a
 * GetComplainTypeResult via addIpHeader, and parseResult fills it. Unlike the list calls beside
 * it, success is judged by the top-level "code" being "success", not by the presence of a "list"
 * key.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetComplainTypeResult;
import com.evdevex.community.logic.api.property.data.model.ComplainTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class GetComplainTypeList extends BaseApi{
	/**
	 * Sent as the "type" query parameter, so set it before buildParams runs.
	 */
	public String type;
	
	
	public GetComplainTypeList(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return this.addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		parseResult((GetComplainTypeResult) result, serverItem);
	}

	protected void parseResult(GetComplainTypeResult result, ResultItem serverItem){
		if(CollectionUtils.isEmpty(serverItem))
			return;
		
		// "success" must match exactly; a case difference such as "SUCCESS" marks failure.
		if("success".equals(serverItem.getString("code"))){
			List<ComplainTypeInfo> btList = new ArrayList<>();
			
				if(!serverItem.isValueNEmpty("list")){
					@SuppressWarnings("unchecked")
					List<ResultItem> list = (List<ResultItem>) serverItem.get("list");
					if(CollectionUtils.isNotEmpty(list)){
						ComplainTypeInfo ctInfo;
						for(int i=0; i<list.size(); i++){
							ctInfo = new ComplainTypeInfo();
							ResultItem ctSrvItem = list.get(i);	
							// The item's own "code" is a separate field from the response-level
							// code checked above.
							ctInfo.setTypeId(ctSrvItem.getString("id"));
							ctInfo.setCode(ctSrvItem.getString("code"));
							ctInfo.setName(ctSrvItem.getString("name"));
							// The ordering value comes from the server's "rank" field and is kept
							// as a string.
							ctInfo.setOrderNo(ctSrvItem.getString("rank"));
							btList.add(ctInfo);
						}
					}
				}
				
				// A successful code with an empty or absent "list" still yields an empty data
				// list.
				result.data = btList;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("type", type);
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/getWqXqComplaitType?");

		return urlBuilder.toString();
	}
	

	protected GetComplainTypeResult addIpHeader() {
		return new GetComplainTypeResult();
	}

}
