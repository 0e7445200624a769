/*
 * Fetches the current user's topics from the community service and turns them into NeighborInfo
 * items. buildParams posts queryInfo as a JSON body to the path from getUrl. parseResult then
 * reads the reply's "list" array into the GetMyTopicListResult that createResult supplied, setting
 * its data and isSuccess flag.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.GetMyTopicListResult;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryMyTopics extends BaseApi {

	/**
	 * Filter and paging criteria serialized as the request body in buildParams, so set it before
	 * the request is built.
	 */
	public QueryInfo queryInfo;

	public QueryMyTopics(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		// Gives parseResult the GetMyTopicListResult instance its cast depends on.
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem root) {
		parseTopicList((GetMyTopicListResult) result, root);
	}

	protected void parseTopicList(GetMyTopicListResult result,
								  ResultItem root) {
		// An empty root leaves the result untouched. A root without "list" marks failure. A "list"
		// that is present but empty still succeeds, with an empty list.
		if (!CollectionUtils.isEmpty(root)) {
			if (root.contianKey("list")) {
				List<NeighborInfo> list = new ArrayList<NeighborInfo>();
				if (!root.isValueNEmpty("list")) {
					List<ResultItem> array = (List<ResultItem>) root.get("list");
					if (CollectionUtils.isNotEmpty(array)) {
						int count = array.size();
						for (int i = 0; i < count; i++) {
							NeighborInfo item = new NeighborInfo();
							ResultItem current = array.get(i);
							// Author nickname and photo come from the nested mbMember object; the
							// other fields come from the topic entry itself.
							ResultItem mbMember = (ResultItem) current.get("mbMember");
							item.setName(mbMember.getString("nickname"));
							item.setUserPhoto(mbMember.getString("photourl"));
							item.setTitle(current.getString("title"));
							item.setContent(current.getString("activityContent"));
							item.setTime(current.getString("createTimeStr"));
							item.setLabel(current.getString("activityType"));// 类型
							String flownum = current.getString("flowerCount");
							// A missing or blank count becomes 0; otherwise the trimmed text is
							// parsed, so " 12 " gives 12.
							item.setFlowers(flownum == null || flownum.trim().isEmpty() ? 0 : Integer.valueOf(flownum.trim()));
							String commentnum = current.getString("commentNumber");
							item.setComments(commentnum == null || commentnum.trim().isEmpty() ? 0 : Integer.valueOf(commentnum.trim()));
							item.setTopicId(current.getString("id"));
							// Photos are filled only when imgPath has content; otherwise photoList
							// keeps whatever NeighborInfo starts with.
							if (!current.isValueNEmpty("imgPath")) {
								List<ResultItem> imgArray = (List<ResultItem>) current.get("imgPath");
								item.setPhotoList(ImageUtils.getImgInfoList(imgArray));
							}
							list.add(item);
						}
					}
				}
				result.data = list;
				result.isSuccess = true;
			} else {
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		// add the final params
		request.addHttpHeader("Content-Type", "application/json");
		String str = JSON.toJSONString(queryInfo);
		AppLogger.debug(tag , str);
		request.setBody(str);
	}

	@Override
	protected String getUrl() {

		StringBuilder sb = new StringBuilder();
		// The full URL is the configured service base followed by the fixed query path.
		sb.append(ServerConfig.supServiceUrl);
		// add the url
		sb.append("/wyXqComplaint/findByPagerActivity");

		return sb.toString();
	}

	protected GetMyTopicListResult addIpHeader() {
		return new GetMyTopicListResult();
	}

}
