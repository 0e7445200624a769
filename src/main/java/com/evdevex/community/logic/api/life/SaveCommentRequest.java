/*
 * Posts a product comment as a JSON body built by hand from commentInfo. buildParams turns on
 * built-in result parsing and takes the body from addIpHeader. The result is a plain CommonResult
 * and fillResult adds nothing, so the outcome comes from that built-in parsing.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.StoreCommentInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONObject;

/**
 * 保存新增评论
 * 
 */
public class SaveCommentRequest extends BaseApi<CommonResult> {
	/** 商品评论信息 */
	public StoreCommentInfo commentInfo;

	public SaveCommentRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem resultItem) {
		return;
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
	}

	@Override
	protected String getUrl() {
		StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.mdmServiceUrl));
		sBuilder.append("/memberProductComments/saveProductComments");
		return sBuilder.toString();
	}

	/**
	 * Maps bean fields to the server's names: commentatorId goes out as memberId, productRate as
	 * rating, and the images as an id list from ImageUtils. If any put throws, including a
	 * NullPointerException from a null commentInfo, the error is logged and the body keeps only
	 * the fields put before it, down to an empty {}.
	 */
	private String addIpHeader() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("productId", commentInfo.getProductId());
			obj.put("memberId", commentInfo.getCommentatorId());
			obj.put("rating", commentInfo.getProductRate());
			obj.put("content", commentInfo.getContent());
			obj.put("imgId", ImageUtils.getImgIdList(commentInfo.getImageInfo()));
			obj.put("orderItemId", commentInfo.getOrderItemId());
		} catch (Exception e) {
			AppLogger.error(tag, e);
		}
		AppLogger.debug(tag, "request body = " + obj.toString());
		return obj.toString();
	}
}
