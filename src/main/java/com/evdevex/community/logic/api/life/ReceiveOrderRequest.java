/*
 * Submits a shop order as a JSON body to the order service and turns the reply into a
 * ShopOrderTnInfo with payment and batch serial numbers. createResult supplies a GetShopTnResult,
 * which fillResult casts back before parsing, so the two must stay in step. A reply whose code is
 * success yields the pay number, the inner batch number, one sub order per orderBean entry and a
 * flat list of group-item codes. Any other code becomes error -1002 with the server's message.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderInfo;
import com.evdevex.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubHtgOrderTnInfo;
import com.evdevex.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import com.evdevex.community.logic.api.property.data.GetShopTnResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交商城订单并获取支付流水号
 * 
 */
public class ReceiveOrderRequest extends BaseApi {

	/** 商城订单信息 */
	public ShopOrderInfo orderInfo;

	public ReceiveOrderRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		// The object made here is the one cast in fillResult; returning any other CommonResult
		// type would end in a ClassCastException there.
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem resultItem) {
		parseShopTnResult((GetShopTnResult) result, resultItem);
	}

	protected void parseShopTnResult(GetShopTnResult result, ResultItem resultItem) {
		// An empty reply leaves the result exactly as createResult made it.
		if (CollectionUtils.isNotEmpty(resultItem)) {
			if ("success".equals(resultItem.getString("code"))) {

				ShopOrderTnInfo info = new ShopOrderTnInfo();
				info.setPayTn(resultItem.getString("wxOrderNo"));
				info.setInnerTn(resultItem.getString("batchNum"));

				// If orderBean is absent or empty, info gets neither a sub order list nor a
				// group-item list.
				List<ResultItem> items = resultItem.getItems("orderBean");
				if (CollectionUtils.isNotEmpty(items)) {
					List<SubShopOrderTnInfo> subList = new ArrayList<SubShopOrderTnInfo>();
					List<SubHtgOrderTnInfo> subHtgInfoList = new ArrayList<SubHtgOrderTnInfo>();
					for (ResultItem item : items) {
						SubShopOrderTnInfo subInfo = new SubShopOrderTnInfo();
						subInfo.setSubTn(item.getString("orderNo"));
						// Each sub order keeps its own total; for example two entries of 10 and
						// 5.5 give two SubShopOrderTnInfo objects with those amounts.
						subInfo.setMoney(item.getDouble("totalPayAmount"));
						subList.add(subInfo);

						// The "orderGroupItem" entries of every sub order go into one list.
						if (!item.isValueNEmpty("orderGroupItem")) {
							List<ResultItem> subHtgList = item.getItems("orderGroupItem");
							if (CollectionUtils.isNotEmpty(subHtgList)) {
								for (ResultItem htgItem : subHtgList) {
									SubHtgOrderTnInfo htgInfo = new SubHtgOrderTnInfo();
									htgInfo.setCouponId(htgItem.getString("itemId"));
									htgInfo.setCouponNo(htgItem.getString("checkCode"));
									htgInfo.setValidateDate(htgItem.getString("validityDate"));

									subHtgInfoList.add(htgInfo);
								}
							}
							// The same list object is set again after each sub order that has
							// group items, so at the end it holds the entries of all of them; if
							// no sub order has orderGroupItem, it is never set.
							info.setSubHtgOrderList(subHtgInfoList);

						}

					}

					info.setSubOrderList(subList);
				}

				// data is filled on success even when no sub orders were found.
				result.data = info;
				result.isSuccess = true;
			} else {
				result.error = new ErrorItem("-1002", resultItem.getString("message"));
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		
		request.addHttpHeader("Content-Type", "application/json");
		// fastjson serializes orderInfo twice, once for the body and once for the debug log; no
		// HTTP method is set here.
		request.setBody(JSON.toJSONString(orderInfo));
		AppLogger.debug(tag, "request body = " + JSON.toJSONString(orderInfo));
	}

	@Override
	protected String getUrl() {
		StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.omsServiceUrl));
		sBuilder.append("/btcoms/b2-oms-receive-order");
		return sBuilder.toString();
	}

	/**
	 * Only creates the empty GetShopTnResult used by createResult; it adds no header.
	 */
	protected GetShopTnResult addIpHeader() {
		GetShopTnResult result = new GetShopTnResult();
		return result;
	}

}
