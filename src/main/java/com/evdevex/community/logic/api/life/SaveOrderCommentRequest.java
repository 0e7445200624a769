/*
 * Submits ratings and per-product comments for an order to the mdm service as a JSON body.
 * buildParams sets the JSON content type and the body, and turns on built-in result parsing
 * instead of parsing in parseResult. The body is built by addIpHeader from orderEvaInfo, which
 * must be set first.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.OrderEvaInfo;
import com.evdevex.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单中商品的评价
 * 
 */
public class SaveOrderCommentRequest extends BaseApi<CommonResult> {
	public OrderEvaInfo orderEvaInfo;

	public SaveOrderCommentRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
	}

	@Override
	protected void buildParams() {
		request.setEnableBuildinParseResult(true);
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(addIpHeader());
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmServiceUrl + "/memberProductComments/saveOrderProductComments";
	}

	/**
	 * Builds the body with org.json. It holds userId, storeId and companyId (taken from getWyId),
	 * the three order-level ratings under the server's names, and a memberProductComment array
	 * with one object per non-null entry of the goods list. An empty or missing goods list yields
	 * an empty array. Any exception, including one from a null orderEvaInfo, is printed, and the
	 * JSON built so far is still returned, down to "{}".
	 */
	private String addIpHeader() {

		JSONObject json = new JSONObject();
		try {
			json.put("userId", orderEvaInfo.getUserId());
			json.put("storeId", orderEvaInfo.getStoreId());
			json.put("companyId", orderEvaInfo.getWyId());

			json.put("conformityDegree", orderEvaInfo.getGoodsRate());
			json.put("serviceAttitude", orderEvaInfo.getServiceRate());
			json.put("deliverySpeed", orderEvaInfo.getLogisticsRate());

			JSONArray comments = new JSONArray();
			if (CollectionUtils.isNotEmpty(orderEvaInfo.getGoodsEvaList())) {
				for (OrderGoodsEvaInfo goodsEva : orderEvaInfo.getGoodsEvaList()) {
					if (goodsEva != null) {
						JSONObject commentObj = new JSONObject();
						commentObj.put("productId", goodsEva.getProductId());
						commentObj.put("companyId", goodsEva.getWyId());
						commentObj.put("memberId", goodsEva.getUserId());
						commentObj.put("merchantId", goodsEva.getStoreId());
						commentObj.put("orderItemId", goodsEva.getOrderNo());
						commentObj.put("rating", goodsEva.getRate());
						commentObj.put("content", goodsEva.getComment());
						
						// Only images for which StringUtils.isNEmpty(getCloudId()) is false are
						// kept, and imgId is added only if at least one remains. For example, two
						// images, one passing that test and one not, send an imgId built from the
						// first alone.
						if(CollectionUtils.isNotEmpty(goodsEva.getImgList())){
							List<ImageInfo> uploadFileList = new ArrayList<ImageInfo>();
							for(ImageInfo img : goodsEva.getImgList()){
								if(!StringUtils.isNEmpty(img.getCloudId())){
									uploadFileList.add(img);
								}
							}
							if (CollectionUtils.isNotEmpty(uploadFileList)) {
								commentObj.put("imgId", ImageUtils.getImgIdList(uploadFileList));
							}
						}
						
						comments.put(commentObj);
					}
				}
			}
			json.put("memberProductComment", comments);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		AppLogger.debug(tag, "req body: " + json.toString());
		return json.toString();
	}
}
