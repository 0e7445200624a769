/*
 * Posts the selected cart items to /cart/goAccount and rebuilds the server's per-merchant cart
 * into a DoBalanceResult. buildParams serializes memberId, channel, reference and the cart item
 * ids from reqInfo into a JSON body. parseResponse walks cartMerchantBeanList, making one
 * ShopCartInfo with a MerchantInfo for each entry and one GoodsInfo for each entry of that
 * merchant's cartItemBeanList. On failure, unlike the other cart calls in this package, the
 * server's code is also kept on the ErrorItem.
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
import com.evdevex.community.logic.api.shop.data.DoBalanceResult;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceReqInfo;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceRespInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoBalanceApi extends BaseApi
{
	public DoBalanceApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	/**请求数据*/
	public DoBalanceReqInfo reqInfo;

	/********************************** override methods ****************************************/
	@Override
	protected String getUrl() {
		return ServerConfig.baseUrl + "/cart/goAccount";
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
		parseResponse((DoBalanceResult)result, dataItem);
	}

	/********************************** inner methods ****************************************/
	private String buildRequestBody()
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("memberId", reqInfo.getMemberId());
			jsonObj.put("channel", reqInfo.getChannel());
			jsonObj.put("reference", reqInfo.getReference());
			// Same key and value as the delete call: the id collection goes under the singular
			// cartItemId.
			jsonObj.put("cartItemId", reqInfo.getCartItemIds());
			AppLogger.debug(tag, "request body = "+jsonObj.toString());	
		} catch (JSONException e) {
			AppLogger.error(tag, e);
		}
		return jsonObj.toString();
	}	
	
	/**
	 * 创建空的结果对象
	 * @return DoBalanceResult
	 */
	protected DoBalanceResult addIpHeader() {
		DoBalanceResult result = new DoBalanceResult();
		return result;
	}
	
	/**
	 * 解析json response
	 * @param result
	 * @param jsonObj
	 */
	protected void parseResponse(DoBalanceResult result, ResultItem jsonObj)
	{
		if (CollectionUtils.isNotEmpty(jsonObj)) {
			String code = jsonObj.getString("code");
			if ("success".equalsIgnoreCase(code)) {
				DoBalanceRespInfo respInfo = new DoBalanceRespInfo();
				//通过商户维度分装的购物车商品全部商品信息
				List<ShopCartInfo> cartList = new ArrayList<ShopCartInfo>();
				// isValueNEmpty returning false is the presence test used throughout; when the key
				// is absent the loop is skipped and an empty cartList is still returned as
				// success.
				if (!jsonObj.isValueNEmpty("cartMerchantBeanList")) {
					List<ResultItem> array1 = (List<ResultItem>)jsonObj.get("cartMerchantBeanList");
					if (CollectionUtils.isNotEmpty(array1)) {
						// Merchants keep the server's order. For example, two entries in
						// cartMerchantBeanList give a cartList of size 2, even if one of them has
						// no items.
						for (int m=0; m<array1.size(); m++) {
							ResultItem jsonObj1 = array1.get(m);
							ShopCartInfo cartInfo = new ShopCartInfo();
							
							//商家信息
							MerchantInfo merchantInfo = new MerchantInfo();
							merchantInfo.setId(jsonObj1.getString("merchantId"));
							merchantInfo.setName(jsonObj1.getString("merchantName"));
							// Both freight amounts are optional; when one is absent, MerchantInfo
							// keeps whatever default that field has.
							if (!jsonObj1.isValueNEmpty("fullMoney")) {
								merchantInfo.setTotalMoneyForFreight(jsonObj1.getDouble("fullMoney"));//商家下免运费时达到此价格
							}
							if (!jsonObj1.isValueNEmpty("notFullMoney")) {
								merchantInfo.setFreight(jsonObj1.getDouble("notFullMoney"));//达不到商家免运费价格时需缴纳运费
							}
							cartInfo.setMerchantInfo(merchantInfo);
							
							// Without cartItemBeanList, setGoodsList is never called for this
							// merchant; with an empty list, an empty goodsList is set instead, so
							// callers may see either case.
							if (!jsonObj1.isValueNEmpty("cartItemBeanList")) {
								List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
								List<ResultItem> array2 = (List<ResultItem>)jsonObj1.get("cartItemBeanList");
								if (CollectionUtils.isNotEmpty(array2)) {
									for (int n=0; n<array2.size(); n++) {
										// jsonObj1 now points at the item and no longer at the
										// merchant. This works only because every merchant field
										// is read above, so any new merchant field must be read
										// before this loop.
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
										goods.setStockNum(jsonObj1.getInt("itemProduct"));//商品库存
										goods.setCartCount(jsonObj1.getInt("count"));//购物车商品数量
										if (!jsonObj1.isValueNEmpty("fullMoney")) {
											goods.setTotalMoneyForFreight(jsonObj1.getDouble("fullMoney"));//商品下免运费时达到此价格
										}
										if (!jsonObj1.isValueNEmpty("notFullMoney")) {
											goods.setFreight(jsonObj1.getDouble("notFullMoney"));//达不到商品免运费价格时需缴纳运费
										}
										// flag is mapped to a cart goods status only when present;
										// otherwise the status is left unset.
										if (!jsonObj1.isValueNEmpty("flag")) {
											goods.setCartGoodsStatus(GlobalEnums.CartGoodsStatus.enumOf(jsonObj1.getInt("flag")));
										}
										goodsList.add(goods);
									}
								}
								cartInfo.setGoodsList(goodsList);
							}
							// The merchant is added even when it has no items.
							cartList.add(cartInfo);
						}
					}
				}
				// On success cartList is never null, though it may be empty.
				respInfo.setCartList(cartList);//购物车
				result.data = respInfo;
				result.isSuccess = true;
			} else {
				ErrorItem error = new ErrorItem("-1002", jsonObj.getString("message"));
				// The server's own code is attached as business code next to the fixed -1002, so
				// callers can tell failure reasons apart.
				error.setBusinessCode(code);
				result.error = error;
				result.isSuccess = false;
			}
		}
	}
}
