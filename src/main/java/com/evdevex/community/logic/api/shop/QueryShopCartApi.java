/*
 * Fetches a member's cart from /cart/search and turns it into a QueryShopCartResult grouped by
 * merchant. The request body carries only memberId, channel and reference from reqInfo, which must
 * be set before buildParams runs. parseResponse builds one ShopCartInfo for each
 * cartMerchantBeanList entry, pairing a MerchantInfo with GoodsInfo objects built from that
 * entry's cartItemBeanList. The result is marked successful only when code equals success,
 * ignoring case.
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
import com.evdevex.community.logic.api.shop.data.QueryShopCartResult;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartReqInfo;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartRespInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryShopCartApi extends BaseApi
{
	public QueryShopCartApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public QueryShopCartReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/search";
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
		parseResponse((QueryShopCartResult)result, dataItem);
	}

	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			AppLogger.debug(tag, "request body = "+jsonObj.toString());	
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jsonObj.toString();
	}	
	
	/**
	 * 创建空的结果对象
	 * @return QueryShopCartResult
	 */
	protected QueryShopCartResult addIpHeader() {
		QueryShopCartResult result = new QueryShopCartResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(QueryShopCartResult result, ResultItem jsonObj)
	{
		// An empty response item skips both branches, leaving result without data or error from
		// this method.
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			if ("success".equalsIgnoreCase(code)) {
				QueryShopCartRespInfo respInfo = new QueryShopCartRespInfo();
				//通过商户维度分装的购物车商品全部商品信息
				List<ShopCartInfo> cartList = new ArrayList<ShopCartInfo>();
				// A missing cartMerchantBeanList still yields success with an empty cart list; for
				// example, a reply with code success and no list gives a cartList of size 0.
				if (!jsonObj.isValueNEmpty("cartMerchantBeanList")) {
					List<ResultItem> array1 = (List<ResultItem>)jsonObj.get("cartMerchantBeanList");
					if (CollectionUtils.isNotEmpty(array1)) {
						for (int m=0; m<array1.size(); m++) {
							ResultItem jsonObj1 = array1.get(m);
							ShopCartInfo cartInfo = new ShopCartInfo();
							
							//商家信息
							MerchantInfo merchantInfo = new MerchantInfo();
							// Merchant id and name are always copied; the two freight amounts
							// below are copied only when present.
							merchantInfo.setId(jsonObj1.getString("merchantId"));
							merchantInfo.setName(jsonObj1.getString("merchantName"));
							if (!jsonObj1.isValueNEmpty("fullMoney")) {
								merchantInfo.setTotalMoneyForFreight(jsonObj1.getDouble("fullMoney"));//商家下免运费时达到此价格
							}
							if (!jsonObj1.isValueNEmpty("notFullMoney")) {
								merchantInfo.setFreight(jsonObj1.getDouble("notFullMoney"));//达不到商家免运费价格时需缴纳运费
							}
							cartInfo.setMerchantInfo(merchantInfo);
							
							// Goods are attached only when cartItemBeanList is present, so a
							// merchant's goods list may be unset rather than empty.
							if (!jsonObj1.isValueNEmpty("cartItemBeanList")) {
								List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
								List<ResultItem> array2 = (List<ResultItem>)jsonObj1.get("cartItemBeanList");
								if (CollectionUtils.isNotEmpty(array2)) {
									for (int n=0; n<array2.size(); n++) {
										// From here jsonObj1 refers to the current item, not the
										// merchant. All merchant fields must be read before this
										// loop, or they would come from the last item.
										jsonObj1 = array2.get(n);
										GoodsInfo goods = new GoodsInfo();
										goods.setCartItemId(jsonObj1.getString("id"));
										goods.setId(jsonObj1.getString("productId"));
										goods.setMerchantId(jsonObj1.getString("merchantId"));
										goods.setMerchantName(jsonObj1.getString("merchantName"));
										goods.setName(jsonObj1.getString("productName"));
										if (!jsonObj1.isValueNEmpty("marketPrice")) {
											goods.setOriginPrice(jsonObj1.getDouble("marketPrice"));//市场价
										}
										if (!jsonObj1.isValueNEmpty("price")) {
											goods.setPrice(jsonObj1.getDouble("price"));//商品价格
										}										
										goods.setImageInfo(ImageUtils.makeImgInfo(jsonObj1.getString("productImg")));
										// itemProduct is read as the stock number and count as the
										// quantity held in the cart.
										goods.setStockNum(jsonObj1.getInt("itemProduct"));//商品库存
										goods.setCartCount(jsonObj1.getInt("count"));//购物车商品数量
										if (!jsonObj1.isValueNEmpty("fullMoney")) {
											goods.setTotalMoneyForFreight(jsonObj1.getDouble("fullMoney"));//商品下免运费时达到此价格
										}
										if (!jsonObj1.isValueNEmpty("notFullMoney")) {
											goods.setFreight(jsonObj1.getDouble("notFullMoney"));//达不到商品免运费价格时需缴纳运费
										}
										// flag is converted through CartGoodsStatus.enumOf only
										// when present.
										if (!jsonObj1.isValueNEmpty("flag")) {
											goods.setCartGoodsStatus(GlobalEnums.CartGoodsStatus.enumOf(jsonObj1.getInt("flag")));
										}
										goodsList.add(goods);
									}
								}
								cartInfo.setGoodsList(goodsList);
							}
							// Each merchant is added in server order, with or without goods.
							cartList.add(cartInfo);
						}
					}
				}
				// cartList is non-null on every success path.
				respInfo.setCartList(cartList);//购物车
				result.data = respInfo;
				result.isSuccess = true;
			} else {
				// Failure keeps only the fixed -1002 code and the server message; the server's
				// code string is not carried over.
				result.error = new ErrorItem("-1002", jsonObj.getString("message"));
				result.isSuccess = false;
			}
		}
	}
}
