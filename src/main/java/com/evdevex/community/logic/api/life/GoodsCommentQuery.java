/*
 * Posts queryInfo as JSON to the member comment-list endpoint and maps each returned comment into
 * a GoodsCommentInfo, including its attached image URLs. Unlike the category queries, it never
 * checks a code field. Whether the reply has a "list" key alone decides success or failure.
 * createResult must keep returning GetGoodsCommentListResult so the cast in handleResponse holds.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetGoodsCommentListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentQuery extends BaseApi {

	public QueryInfo queryInfo;

	public GoodsCommentQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetGoodsCommentListResult) result, p1);
	}

	protected void parseResponse(GetGoodsCommentListResult result, ResultItem data)
	{
		if (!CollectionUtils.isNotEmpty(data)) {
			return;
		}
		// A reply without a "list" key fails without any error item being set.
		if (!data.contianKey("list")) {
			result.isSuccess = false;
			return;
		}

		List<GoodsCommentInfo> goodsCommentList = new ArrayList<GoodsCommentInfo>();
		// A present but empty list still yields success with an empty list.
		if (!data.isValueNEmpty("list")) {

			@SuppressWarnings("unchecked")
			List<ResultItem> items = (List<ResultItem>) data.get("list");
			if (CollectionUtils.isNotEmpty(items)) {
				ResultItem item;
				GoodsCommentInfo goodsComments;
				for (int index = 0; index < items.size(); index++) {
					item = items.get(index);
					goodsComments = new GoodsCommentInfo();
					goodsComments.setId(item.getString("commentId"));
					goodsComments.setUserId(item.getString("memberId"));
					// totalCount and keyword come from the top-level reply rather than from the
					// item, so every comment in one reply gets the same two values.
					if (!data.isValueNEmpty("totalCount")) {
						goodsComments.setTotalCount(data.getString("totalCount"));
					}
					if (!data.isValueNEmpty("keyword")) {
						goodsComments.setRatingCount(data.getFloat("keyword"));
					}
					goodsComments.setUserId(item.getString("memberId"));
					goodsComments.setName(item.getString("memberName"));
					goodsComments.setCommentTime(item.getString("dateCreated"));
					// content is set only when isValueNEmpty returns false, so the comment text
					// can stay at its default.
					if (!item.isValueNEmpty("content")) {
						goodsComments.setCommentInfo(item.getString("content"));
					}
					goodsComments.setStartNumber(item.getFloat("rating"));
					goodsComments.setHeaderimge(new ImageInfo(item.getString("memberUrl")));
					// Each entry under "file" holds a url. The URLs are collected in order and
					// then turned into image infos by ImageUtils.getImgInfoList.
					if (!item.isValueNEmpty("file")) {
						List<String> urlList = new ArrayList<>();

						@SuppressWarnings("unchecked")
						List<ResultItem> urls = (List<ResultItem>) item.get("file");
						if (CollectionUtils.isNotEmpty(urls)) {
							for (int idx = 0; idx < urls.size(); idx++) {
								urlList.add(urls.get(idx).getString("url"));
							}
						}

						goodsComments.setImageInfo(ImageUtils.getImgInfoList(urlList));

					}
					goodsCommentList.add(goodsComments);
				}
			}
		}

		result.data = goodsCommentList;
		result.isSuccess = true;
	}

	@Override
	protected void buildParams() {

		// Turns on the request's built-in JSON parsing. No HTTP method is set here.
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type","application/json");
		// The whole QueryInfo is serialized by fastjson as the body. It is serialized a second
		// time for the debug log.
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/memberProductComments/findCommentList";
	}

	protected GetGoodsCommentListResult addIpHeader() {
		GetGoodsCommentListResult result = new GetGoodsCommentListResult();
		return result;
	}
}
