/*
 * Posts queryInfo as JSON to findProductAll and maps each returned product into a GoodsInfo, with
 * prices, stock, sales, freight rules and a validity status. Success depends only on the reply
 * containing a "list" key, not on any code field. createResult supplies the GetGoodsListResult
 * that handleResponse casts back before parseResponse fills it.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetGoodsListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListQuery extends BaseApi {

	public QueryInfo queryInfo;

	public GoodsListQuery(Object tag, ApiCallback p) {
		super(tag, p);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void handleResponse(CommonResult result, ResultItem p1) {
		parseResponse((GetGoodsListResult) result, p1);
	}

	protected void parseResponse(GetGoodsListResult result, ResultItem data)
    {
		// An empty reply leaves result untouched.
		if (CollectionUtils.isEmpty(data)) {
			return;
		}

		// A missing "list" key fails without setting an error item.
		if (!data.contianKey("list")) {
			result.isSuccess = false;
			return;
		}

		List<GoodsInfo> gInfList = new ArrayList<GoodsInfo>();
		if (!data.isValueNEmpty("list")) {

			@SuppressWarnings("unchecked")
			List<ResultItem> items = (List<ResultItem>) data.get("list");
			if (CollectionUtils.isNotEmpty(items)) {
				ResultItem item;
				GoodsInfo gInf;
				for (int index = 0; index < items.size(); index++) {
					item = items.get(index);
					gInf = new GoodsInfo();
					gInf.setId(item.getString("id"));
					gInf.setMerchantId(item.getString("storeId"));
					gInf.setMerchantName(item.getString("storeName"));
					gInf.setName(item.getString("name"));
					// market_price becomes the original price and price becomes the selling price.
					// Both are read as doubles.
					gInf.setOriginPrice(item.getDouble("market_price"));
					gInf.setPrice(item.getDouble("price"));
					// The img string is turned into image info by ImageUtils.makeImgInfo.
					gInf.setImageInfo(ImageUtils.makeImgInfo(item.getString("img")));
					gInf.setOrigin(item.getString("madein"));
					// stock is the stock count and num is the sold count.
					gInf.setStockNum(item.getInt("stock"));
					gInf.setSaledNum(item.getInt("num"));
					gInf.setHtmlSummary(item.getString("details"));

					// The freight threshold and the freight are set only when isValueNEmpty
					// returns false for their fields. Otherwise the GoodsInfo keeps its own
					// defaults for them.
					if (!item.isValueNEmpty("fullMoney")) {
						gInf.setTotalMoneyForFreight(item.getDouble("fullMoney"));
					}
					if (!item.isValueNEmpty("notFullMoney")) {
						gInf.setFreight(item.getDouble("notFullMoney"));
					}
					// The marketStatus string is mapped through GoodsValidteStatus.enumOf.
					gInf.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(item.getString("marketStatus")));
					gInfList.add(gInf);
				}
			}
		}

		result.data = gInfList;
		result.isSuccess = true;
	}

	@Override
	protected void buildParams() {

		// No method is set, so the request keeps whatever method it has by default. queryInfo goes
		// in the JSON body.
		request.addHttpHeader("Content-Type","application/json");
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/category/findProductAll";
	}

	protected GetGoodsListResult addIpHeader() {
		GetGoodsListResult result = new GetGoodsListResult();
		return result;
	}
}
