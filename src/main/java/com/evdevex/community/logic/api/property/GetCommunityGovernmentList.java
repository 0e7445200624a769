/*
 * Loads a page of community-government items and turns each into a CommunityGovernmentInfo with
 * title, summary, content and images. buildParams posts the public queryInfo as fastjson,
 * createResult hands out a GetCommunityGovernmentResult via addIpHeader, and fillResult casts back
 * to that type for parseResult. A "list" key in the response marks success; its absence marks
 * failure.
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
import com.evdevex.community.logic.api.property.data.GetCommunityGovernmentResult;
import com.evdevex.community.logic.api.property.data.model.CommunityGovernmentInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetCommunityGovernmentList extends BaseApi {
	public QueryInfo queryInfo;
	
	public GetCommunityGovernmentList(Object tag,
			ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return this.addIpHeader() ;
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		
		// The cast relies on createResult having produced a GetCommunityGovernmentResult; it
		// throws otherwise.
		parseResult((GetCommunityGovernmentResult) result, serverItem);
	}

	protected void parseResult(GetCommunityGovernmentResult result, ResultItem serverItem){
		// On an empty response, result is left untouched, with isSuccess at its initial value.
		if(CollectionUtils.isEmpty(serverItem))
			return;
			
		if(serverItem.contianKey("list")){
			List<CommunityGovernmentInfo> btList = new ArrayList<>();
			
				if(!serverItem.isValueNEmpty("list")){
					@SuppressWarnings("unchecked")
					List<ResultItem> list = (List<ResultItem>) serverItem.get("list");
					if(CollectionUtils.isNotEmpty(list)){
						CommunityGovernmentInfo rpInfo;
						for(int i=0; i<list.size(); i++){
							rpInfo = new CommunityGovernmentInfo();
							ResultItem serInfo = list.get(i);
							rpInfo.setId(serInfo.getString("id"));
							rpInfo.setTitle(serInfo.getString("title"));
							rpInfo.setSummary(serInfo.getString("summary"));
							// The body text arrives under "word", not "content".
							rpInfo.setContent(serInfo.getString("word"));
										
							// Items without image paths keep the default image list; otherwise the
							// raw path list goes to ImageUtils for conversion.
							if(!serInfo.isValueNEmpty("imgPath"))
								rpInfo.setImagelist(ImageUtils.getImgInfoList((List)serInfo.get("imgPath")));
							
							btList.add(rpInfo);
						}
					}
				}
				
				// data is still a list, empty, when "list" is present but holds nothing.
				result.data = btList;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}

	}

	@Override
	protected void buildParams() {
		//添加解析参数
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");

		String params = JSON.toJSONString(queryInfo);
		AppLogger.debug(tag, params);
		request.setBody(params);
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		// Shares this path with GetManagerialReportsList, so the two differ in how they map each
		// item and in their result classes.
		urlBuilder.append("/wyXqComplaint/findByPagerActivity");
		return urlBuilder.toString();
	}
	
	protected GetCommunityGovernmentResult addIpHeader() {
		return new GetCommunityGovernmentResult();
	}

}
