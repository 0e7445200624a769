/*
 * Fetches a page of community service reports and maps each into a ManagerialReportsInfo with
 * title, images, body text and time. buildParams posts the public queryInfo as fastjson,
 * createResult supplies a GetManagerialReportsResult via addIpHeader, and fillResult casts back
 * for parseResult. It posts to the same path as GetCommunityGovernmentList and treats a "list" key
 * in the response as success.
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
import com.evdevex.community.logic.api.property.data.GetManagerialReportsResult;
import com.evdevex.community.logic.api.property.data.model.ManagerialReportsInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取小区服务相关的报告
 */
public class GetManagerialReportsList extends BaseApi {
	/**
	 * Serialized as the whole request body, so set it before buildParams.
	 */
	public QueryInfo queryInfo;

	public GetManagerialReportsList(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return this.addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem serverItem) {
		// The cast depends on createResult returning a GetManagerialReportsResult.
		parseResult((GetManagerialReportsResult) result, serverItem);
	}

	protected void parseResult(GetManagerialReportsResult result,
			ResultItem serverItem) {
		// On an empty response, result is left as created.
		if (CollectionUtils.isEmpty(serverItem))
			return;

		if (serverItem.contianKey("list")) {
			List<ManagerialReportsInfo> reportList = new ArrayList<>();

			if (!serverItem.isValueNEmpty("list")) {
				@SuppressWarnings("unchecked")
				List<ResultItem> list = (List<ResultItem>) serverItem.get("list");
				if (CollectionUtils.isNotEmpty(list)) {
					ManagerialReportsInfo reportInfo;
					for (int i = 0; i < list.size(); i++) {
						reportInfo = new ManagerialReportsInfo();
						ResultItem serTemp = list.get(i);
						reportInfo.setId(serTemp.getString("id"));
						reportInfo.setTitle(serTemp.getString("title"));
						
						// Reports without image paths keep the default image list; otherwise
						// ImageUtils converts the raw path list.
						if (!serTemp.isValueNEmpty("imgPath"))
							reportInfo.setImglist(ImageUtils.getImgInfoList((List) serTemp.get("imgPath")));
						// The body text comes from "word", and the display time from the
						// preformatted "createTimeStr" string.
						reportInfo.setContent(serTemp.getString("word"));
						reportInfo.setTime(serTemp.getString("createTimeStr"));

						reportList.add(reportInfo);
					}
				}
			}

			// data is set to a list even when "list" holds no items.
			result.data = reportList;
			result.isSuccess = true;
		} else {
			result.isSuccess = false;
		}

	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");

		String params = JSON.toJSONString(queryInfo);
		AppLogger.debug(tag, params);
		request.setBody(params);
	}

	@Override
	protected String getUrl() {
		StringBuilder urlBuilder = new StringBuilder(String.valueOf(ServerConfig.supServiceUrl));
		urlBuilder.append("/wyXqComplaint/findByPagerActivity");
		return urlBuilder.toString();
	}

	protected GetManagerialReportsResult addIpHeader() {
		return new GetManagerialReportsResult();
	}

}
