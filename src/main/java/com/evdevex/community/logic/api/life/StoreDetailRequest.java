/*
 * Fetches one store's details with a GET carrying storeId and memberId, and maps the entity object
 * of the reply into a MerchantInfo. createResult provides a GetStorteDetailResult, which
 * fillResult casts back. A success code makes the request successful even when entity is missing,
 * which leaves data unset. Other codes give error -1002 with the server's message.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetStorteDetailResult;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.List;

/**
 * 门店详情数据请求
 * 
 */
public class StoreDetailRequest extends BaseApi {

	public String storeId;
	public String memberId;

	public StoreDetailRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem resultItem) {
		parseStoreDetailResult((GetStorteDetailResult) result, resultItem);
	}

	protected void parseStoreDetailResult(GetStorteDetailResult result, ResultItem resultItem) {
		if (CollectionUtils.isNotEmpty(resultItem)) {
			if ("success".equals(resultItem.getString("code"))) {
				// A missing or empty entity skips all mapping, but the request still counts as a
				// success below.
				if (!resultItem.isValueNEmpty("entity")) {
					ResultItem item = (ResultItem) resultItem.get("entity");
					if (item != null) {
						MerchantInfo data = new MerchantInfo();
						data.setId(item.getString("id"));
						data.setName(item.getString("name"));
						// storeType is turned into a MerchantType through enumOf.
						data.setMerchantType(MerchantType.enumOf(item.getString("storeType")));
						
						// Optional fields are only copied when present, so an absent one keeps
						// MerchantInfo's initial value instead of being overwritten.
						if(!item.isValueNEmpty("score")){
							data.setEvaRate(item.getFloat("score"));
						}
						data.setBusinessHours(item.getString("businessHours"));
						// storeStartDate and storeEndDate are stored as the update and finish
						// times.
						data.setUpdateDatetime(item.getString("storeStartDate"));
						data.setFinishDatetime(item.getString("storeEndDate"));
						if(!item.isValueNEmpty("latitude")){
							data.setLatitude(item.getString("latitude"));
						}
						if(!item.isValueNEmpty("longitude")){
							data.setLongitude(item.getString("longitude"));
						}
						data.setAddress(item.getString("storeAddress"));

						data.setRzStatus(item.getString("rzStatus"));
						data.setBusinessType(item.getString("bizArea"));

						// img is wrapped directly in an ImageInfo, while yyzzImg below goes
						// through ImageUtils.makeImgInfo and only when present.
						data.setImageInfo(new ImageInfo(item.getString("img")));
						
						data.setPhoneNumber(item.getString("phone"));
						// The three service scores are read without a presence check, unlike score
						// above.
						data.setProductRate(item.getFloat("conformityDegree"));
						data.setSpeedRate(item.getFloat("deliverySpeed"));
						data.setServiceRate(item.getFloat("serviceAttitude"));
						// The status field of the reply sets the favourite state.
						data.setFavoriteState(item.getString("status"));

						if(!item.isValueNEmpty("yyzzImg")){
							data.setLicenseImg(ImageUtils.makeImgInfo(item.getString("yyzzImg")));
						}
						
						data.setPsRange(item.getString("range"));
						
						if(!item.isValueNEmpty("storeGroupProduct")){
							// Y or y gives true and any other non-empty value gives false; when
							// the key is absent the setter is not called at all.
							data.setHasHtgProduct("Y".equalsIgnoreCase(item.getString("storeGroupProduct")));
						}
						if(!item.isValueNEmpty("storeProduct")){
							data.setHasFastProduct("Y".equalsIgnoreCase(item.getString("storeProduct")));
						}
						if(!item.isValueNEmpty("storeShop")){
							data.setHasShopProduct("Y".equalsIgnoreCase(item.getString("storeShop")));
						}
						
						// Product counts are set only when the reply carries them.
						if(!item.isValueNEmpty("storeGroupProductSize")){
							data.setStoreGroupProductSize(item.getInt("storeGroupProductSize"));
						}
						if(!item.isValueNEmpty("storeShopSize")){
							data.setStoreShopSize(item.getInt("storeShopSize"));
						}
						if(!item.isValueNEmpty("storeProductSize")){
							data.setStoreProductSize(item.getInt("storeProductSize"));
						}
						if(!item.isValueNEmpty("details")){
							data.setDetails(item.getString("details"));
						}
						
						if(!item.isValueNEmpty("storeImgList")){
							// The raw list is handed to ImageUtils to build the store images.
							data.setStoreImgList(ImageUtils.getImgInfoList((List) item.get("storeImgList")));
						}
						
						result.data = data;
					}
				}
				// Reached for every success code, whether or not data was filled.
				result.isSuccess = true;
			}else{
				result.error = new ErrorItem("-1002",resultItem.getString("message"));
				result.isSuccess = false;
			}
			
		}
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("storeId", storeId);
		request.addParam("memberId", memberId);
	}

	@Override
	protected String getUrl() {
		StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.pdmServiceUrl));
		sBuilder.append("/category/StoreId?");
		return sBuilder.toString();
	}

	protected GetStorteDetailResult addIpHeader() {
		GetStorteDetailResult result = new GetStorteDetailResult();
		return result;
	}
}
