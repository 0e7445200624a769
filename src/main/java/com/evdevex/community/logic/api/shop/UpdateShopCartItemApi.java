/*
 * Changes one cart line through /cart/update and returns the server's updated copy of that line in
 * an UpdateShopCartItemResult. The body sends memberId, channel, reference, productId, cartItemId
 * and count from reqInfo, which must be set before buildParams runs. The reply is flat, with
 * merchant and item fields on the same top-level object. parseResponse turns that object into one
 * ShopCartInfo holding a MerchantInfo and a single GoodsInfo.
 */
package com.evdevex.community.logic.api.shop;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;
import com.evdevex.community.logic.api.shop.data.UpdateShopCartItemResult;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemReqInfo;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemRespInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShopCartItemApi extends BaseApi
{
	public UpdateShopCartItemApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public UpdateShopCartItemReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/update";
	}	

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");		
		request.setBody(buildRequestBody());
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem dataItem) {
		parseResponse((UpdateShopCartItemResult)result, dataItem);
	}

	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			// Both the product id and the cart line id are sent, along with count.
			jsonObj.put("productId", reqInfo.getProductId());
			jsonObj.put("cartItemId", reqInfo.getCartItemId());
			jsonObj.put("count", reqInfo.getCount());
			AppLogger.debug(tag, "request body = "+jsonObj.toString());	
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jsonObj.toString();
	}	
	
	/**
	 * 创建空的结果对象
	 * @return UpdateShopCartItemResult
	 */
	protected UpdateShopCartItemResult addIpHeader() {
		UpdateShopCartItemResult result = new UpdateShopCartItemResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(UpdateShopCartItemResult result, ResultItem jsonObj)
	{
		// An empty reply leaves result without data or error from this method.
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			if ("success".equalsIgnoreCase(code)) {
				UpdateShopCartItemRespInfo respInfo = new UpdateShopCartItemRespInfo();
				ShopCartInfo cartInfo = new ShopCartInfo();
				
				//购物车中商品所在的商家信息
				MerchantInfo merchantInfo = new MerchantInfo();
				// Merchant id and name come from the same top-level keys that are copied onto the
				// GoodsInfo below, so both objects hold the same values.
				merchantInfo.setId(jsonObj.getString("merchantId"));
				merchantInfo.setName(jsonObj.getString("merchantName"));
				cartInfo.setMerchantInfo(merchantInfo);
				
				//购物车中的商品信息
				GoodsInfo goods = new GoodsInfo();
				// The top-level id is stored as the cart item id, and productId as the goods id.
				goods.setCartItemId(jsonObj.getString("id"));
				goods.setId(jsonObj.getString("productId"));
				goods.setMerchantId(jsonObj.getString("merchantId"));
				goods.setMerchantName(jsonObj.getString("merchantName"));
				goods.setName(jsonObj.getString("productName"));
				// Prices and freight amounts are optional and are set only when present.
				if (!jsonObj.isValueNEmpty("marketPrice")) {
					goods.setOriginPrice(jsonObj.getDouble("marketPrice"));//市场价
				}
				if (!jsonObj.isValueNEmpty("price")) {
					goods.setPrice(jsonObj.getDouble("price"));//商品价格
				}								
				goods.setImageInfo(ImageUtils.makeImgInfo(jsonObj.getString("productImg")));
				goods.setStockNum(jsonObj.getInt("itemProduct"));//商品库存
				goods.setCartCount(jsonObj.getInt("count"));//购物车商品数量
				if (!jsonObj.isValueNEmpty("fullMoney")) {
					goods.setTotalMoneyForFreight(jsonObj.getDouble("fullMoney"));//商品下免运费时达到此价格
				}
				if (!jsonObj.isValueNEmpty("notFullMoney")) {
					goods.setFreight(jsonObj.getDouble("notFullMoney"));//达不到商品免运费价格时需缴纳运费
				}
				// flag becomes a cart goods status through CartGoodsStatus.enumOf when present.
				if (!jsonObj.isValueNEmpty("flag")) {
					goods.setCartGoodsStatus(GlobalEnums.CartGoodsStatus.enumOf(jsonObj.getInt("flag")));
				}
				// Arrays.asList gives a fixed-size list of one element; callers that add or remove
				// goods on it get UnsupportedOperationException.
				cartInfo.setGoodsList(Arrays.asList(goods));
				// Unlike the query calls, the response info holds a single ShopCartInfo rather
				// than a list.
				respInfo.setCartItemInfo(cartInfo);//更新购物车成功后，服务器回传的结果
				result.data = respInfo;
				result.isSuccess = true;
			} else {
				// Failure keeps only -1002 and the server message.
				result.error = new ErrorItem("-1002", jsonObj.getString("message"));
				result.isSuccess = false;
			}
		}
	}
}
