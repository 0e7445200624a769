/*
 * Posts a QueryInfo as JSON to the comment service and builds a list of GoodsCommentInfo for a
 * store from the reply. createResult gives a GetGoodsCommentListResult, which fillResult casts
 * back for parsing. Success is judged by whether the reply has a list key, not by a code field.
 * With the key, data is set even when the list is empty; without it, isSuccess is false and no
 * error item is made.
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

/**
 * 门店的评论列表数据请求
 * 
 */
public class StoreCommentListRequest extends BaseApi {

	public QueryInfo query;

	public StoreCommentListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem resultItem) {
		parseCommentListResult((GetGoodsCommentListResult) result, resultItem);
	}

	protected void parseCommentListResult(GetGoodsCommentListResult result, ResultItem resultItem) {
		if (CollectionUtils.isNotEmpty(resultItem)) {
			if (resultItem.contianKey("list")) {
				List<GoodsCommentInfo> data = new ArrayList<GoodsCommentInfo>();
				
				if (!resultItem.isValueNEmpty("list")) {
					// The cast relies on the JSON parsing switched on in buildParams turning each
					// list entry into a ResultItem.
					List<ResultItem> items = (List<ResultItem>) resultItem.get("list");
					if (CollectionUtils.isNotEmpty(items)) {
						for (int i = 0; i < items.size(); i++) {
							ResultItem item = items.get(i);
							GoodsCommentInfo info = new GoodsCommentInfo();
							// totalCount is read from the top-level reply, so every entry carries
							// the same overall count rather than a value of its own.
							info.setTotalCount(resultItem.getString("totalCount"));
							
							info.setId(item.getString("commentId"));
							info.setRatingCount(item.getFloat("countRating"));
							info.setUserId(item.getString("memberId"));
							info.setName(item.getString("memberName"));
							info.setCommentTime(item.getString("dateCreated"));
							// memberUrl is wrapped as the header image without first checking that
							// it is present.
							info.setHeaderimge(new ImageInfo(item.getString("memberUrl")));
							// Without content, the comment text is left at whatever
							// GoodsCommentInfo starts with.
							if(!item.isValueNEmpty("content")){
								info.setCommentInfo(item.getString("content"));
							}
							info.setGoodsName(item.getString("productName"));
							// rating sets the star number, while countRating above is stored
							// separately as the rating count.
							info.setStartNumber(item.getFloat("rating"));

							// Each file entry adds its url in order; for example two files give a
							// two-element image list.
							if(!item.isValueNEmpty("file")){
								List<String> list = new ArrayList<String>();
								List<ResultItem> files = (List<ResultItem>) item.get("file");
								if(CollectionUtils.isNotEmpty(files)){
									for (int j = 0; j < files.size(); j++) {
										list.add(files.get(j).getString("url"));
									}
								}
								// Set whenever file is non-empty, even if it held no usable
								// entries and the url list stayed empty.
								info.setImageInfo(ImageUtils.getImgInfoList(list));
							}
							data.add(info);
						}
					}
				}
				result.data = data;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		// This request enables the JSON parse switch, not the result parse switch the comment save
		// and cancel requests use.
		request.setEnableBuildinParseJson(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(JSON.toJSONString(query));
		AppLogger.debug(tag, "request body = " + JSON.toJSONString(query));
	}

	@Override
	protected String getUrl() {
		StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.mdmServiceUrl));
		sBuilder.append("/memberProductComments/findCommentStoreId");
		return sBuilder.toString();
	}

	protected GetGoodsCommentListResult addIpHeader() {
		GetGoodsCommentListResult result = new GetGoodsCommentListResult();
		return result;
	}
}
