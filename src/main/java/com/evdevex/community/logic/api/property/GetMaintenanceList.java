/*
 * Loads a page of repair records and maps each into a ComplainInfo. Status codes become enums,
 * image paths become ImageInfo objects, and the nested community becomes its name. buildParams
 * posts the public queryInfo as fastjson, createResult supplies a GetMaintenanceResult via
 * addIpHeader, and fillResult casts back to that type for parseResult. A "list" key in the
 * response means success, even with an empty list.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetMaintenanceResult;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 业户报修-列表
 */
public class GetMaintenanceList extends BaseApi {

	/**
	 * Serialized as the whole request body, so it must be set before buildParams.
	 */
	public QueryInfo queryInfo;

	public GetMaintenanceList(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**
	 * Wraps each path string in an ImageInfo in order, logging each one. A null or empty input
	 * gives an empty list, never null.
	 */
	private List<ImageInfo> convertImages(List<String> images) {
		List<ImageInfo> list = new ArrayList<ImageInfo>();
		if (CollectionUtils.isNotEmpty(images)) {
			for (int i = 0; i < images.size(); i++) {
				AppLogger.debug(tag, "item = " + images.get(i));
				list.add(new ImageInfo(images.get(i)));
			}
		}
		return list;
	}

	@Override
	protected CommonResult createResult() {
		return this.addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		parseResult((GetMaintenanceResult) result, serverItem);
	}

	protected void parseResult(GetMaintenanceResult result,
			ResultItem serverItem) {
		// An empty response returns with result unchanged.
		if (CollectionUtils.isEmpty(serverItem))
			return;

		if (serverItem.contianKey("list")) {
			List<ComplainInfo> maintenanceList = new ArrayList<>();

			if (!serverItem.isValueNEmpty("list")) {
				@SuppressWarnings("unchecked")
				List<ResultItem> list = (List<ResultItem>) serverItem
						.get("list");
				if (CollectionUtils.isNotEmpty(list)) {
					ComplainInfo maintenance = null;
					for (int i = 0; i < list.size(); i++) {
						ResultItem item = list.get(i);
						maintenance = new ComplainInfo();
						maintenance.setID(item.getString("id"));
						maintenance.setType(item
								.getString("complaintType"));
						// The numeric "type" field becomes a BsServiceStateType, separate from the
						// text "complaintType" stored just above.
						maintenance.setBstype(GlobalEnums.BsServiceStateType.enumOf(item.getInt("type")));
						
						maintenance.setReporter(item.getString("contactPerson"));
						maintenance.setPhone(item.getString("contactPhone"));
						maintenance.setSummary(item.getString("complaintContent"));
						
						maintenance.setStatus(GlobalEnums.ComplainStateType.enumOf(item
									.getInt("complaintStatus")));
						maintenance.setAddress(item.getString("contactAddress"));
						
						// Both timestamps are kept as the server's strings, unparsed.
						maintenance.setCreateDatetime(item
								.getString("dateCreated"));
						maintenance.setUpdateDatetime(item
								.getString("dateUpdated"));

						// Records without image paths keep ComplainInfo's default image info.
						if (!item.isValueNEmpty("imgPath"))
							maintenance.setImageInfo(convertImages((List<String>) item
									.get("imgPath")));

						// 解析小区名称
						if (!item.isValueNEmpty("propCommunityhouse")) {
							// The community arrives as a nested object and only its communityName
							// is kept; the null check guards the cast result before it is read.
							ResultItem xqInfo = (ResultItem) item
									.get("propCommunityhouse");
							if (xqInfo != null)
								maintenance.setCommunity(xqInfo
										.getString("communityName"));
						}

						maintenanceList.add(maintenance);
					}
				}
			}

			// A present but empty "list" still gives an empty list as data.
			result.data = maintenanceList;
			result.isSuccess = true;
		} else {
			result.isSuccess = false;
		}

	}

	@Override
	protected void buildParams() {
		// 添加解析参数
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");
		// The same string is used for both the log line and the body.
		String params = JSON.toJSONString(queryInfo);
		AppLogger.debug(tag, params);
		request.setBody(params);
	}

	protected GetMaintenanceResult addIpHeader() {
		return new GetMaintenanceResult();
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/findByPagerWyXqComplaint");
		return urlBuilder.toString();
	}

}
