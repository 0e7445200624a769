/*
 * Fetches a page of neighbor topics. buildParams serializes queryInfo into a JSON request body,
 * and parseTopicList turns the reply's list into NeighborInfo items stored on a
 * GetNeighborTopicListResult. createResult and parseResult stay paired through addIpHeader, which
 * creates the result type that parseResult later casts to.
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
import com.evdevex.community.logic.api.neighbor.data.GetNeighborTopicListResult;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryNeighborTopics extends BaseApi {

	public QueryInfo queryInfo;

	public QueryNeighborTopics(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem root) {
		parseTopicList((GetNeighborTopicListResult) result, root);
	}

	/**
	 * Leaves result untouched when root is empty and marks failure when the list key is absent.
	 * Otherwise it marks success even if the list value is empty, and in that case data is an
	 * empty list.
	 */
	protected void parseTopicList(GetNeighborTopicListResult result,
			ResultItem root) {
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
							// The author's name and photo come from the nested mbMember object,
							// while every other field is read from the topic entry itself.
							ResultItem mbMember = (ResultItem) current.get("mbMember");
							item.setName(mbMember.getString("nickname"));
							item.setUserPhoto(mbMember.getString("photourl"));
							item.setTitle(current.getString("title"));
							item.setContent(current.getString("activityContent"));
							item.setTime(current.getString("createTimeStr"));
							item.setLabel(current.getString("activityType"));// 类型
							// A missing count falls back to 0.
							int flowerCount = current.getInt("flowerCount",0);
							item.setFlowers(flowerCount);
							int commentNumber = current.getInt("commentNumber",0);
							item.setComments(commentNumber);
							item.setTopicId(current.getString("id"));
							// The photo list is set only when imgPath has a value; otherwise it is
							// left unset on the item.
							if (!current.isValueNEmpty("imgPath")) {
								List<ResultItem> imgArray = (List<ResultItem>) current
										.get("imgPath");
								item.setPhotoList(ImageUtils
										.getImgInfoList(imgArray));
							}
							list.add(item);
						}
					}
				}
				// An empty list is still assigned here, so callers get a non-null data list
				// whenever the list key was present.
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
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");
		// fastjson serializes the whole queryInfo object, so its properties decide the JSON keys
		// sent in the body.
		String str = JSON.toJSONString(queryInfo);
		AppLogger.debug(tag,str);
		request.setBody(str);
	}

	@Override
	protected String getUrl() {

		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.supServiceUrl);
		// add the url
		sb.append("/wyXqComplaint/findByPagerActivity");

		return sb.toString();
	}

	protected GetNeighborTopicListResult addIpHeader() {
		return new GetNeighborTopicListResult();
	}

}
