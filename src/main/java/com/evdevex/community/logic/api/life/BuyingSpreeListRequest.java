/*
 * Fetches a paged buying-spree goods list and turns the reply into a CountDownGoodsInfo that holds
 * a countdown end time and its goods. buildParams posts queryInfo as a JSON body to the pdm
 * service's findBuyingListPager endpoint, so queryInfo must be set before buildParams runs.
 * createResult and parseResult share the GetBuyingSpreeListResult type: addIpHeader makes it and
 * parseResult casts back to it.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetBuyingSpreeListResult;
import com.evdevex.community.logic.api.life.data.model.CountDownGoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.common.ServerConfig;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyingSpreeListRequest extends BaseApi {
	public QueryInfo queryInfo;

	public BuyingSpreeListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseBuyingSpreeList((GetBuyingSpreeListResult)result, item);
	}

	@Override
	protected void buildParams() {
		// The body is fastjson's serialization of queryInfo, so its properties become the JSON
		// keys the server receives.
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(JSON.toJSONString(queryInfo));
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/bundle/findBuyingListPager";
	}

	
	protected void parseBuyingSpreeList(GetBuyingSpreeListResult result, ResultItem item) {
		
		// The result is left untouched when item is empty. When a "list" key is present, success
		// is true even if the list is empty, and in that case data is null. Without the key, only
		// isSuccess is set to false.
		if (!CollectionUtils.isEmpty(item)) {
			if (item.contianKey("list")) {
				CountDownGoodsInfo countDownGoodsInfo = null;
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> ditems = (List<ResultItem>) item.get("list");
					if (CollectionUtils.isNotEmpty(ditems)) {
						countDownGoodsInfo = new CountDownGoodsInfo();
						// Only the first entry of the outer list is read: its endDate becomes the
						// countdown time and its own nested "list" holds the goods, while later
						// entries are ignored. For example,
						// {"list":[{"endDate":d,"list":[g1,g2]}]} gives a countdown of d with two
						// goods.
						countDownGoodsInfo.setCountDownTime(ditems.get(0).getString("endDate"));
						ArrayList<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
						// An exception while reading goods is printed and swallowed. Goods added
						// before it stay in goodsInfoList, which is still attached below.
						try {
							
							List<ResultItem> goodsList = (List<ResultItem>) ditems.get(0).get("list");
							if (CollectionUtils.isNotEmpty(goodsList)) {
								for (int i = 0; i < goodsList.size(); i++) {
									ResultItem goodsItem = goodsList.get(i);
									GoodsInfo goodsInfo = new GoodsInfo();
									goodsInfo.setId(goodsItem.getString("id"));
									goodsInfo.setName(goodsItem.getString("name"));
									goodsInfo.setMerchantId(goodsItem.getString("storeId"));
									goodsInfo.setMerchantName(goodsItem.getString("storeName"));
									goodsInfo.setSaledNum(goodsItem.getInt("num"));
									goodsInfo.setOriginPrice(goodsItem.getDouble("market_price"));
									goodsInfo.setPrice(goodsItem.getDouble("price"));
									goodsInfo.setImageInfo(new ImageInfo(goodsItem.getString("img")));
									// The freight values are set only when isValueNEmpty is false
									// for their key, so absent ones keep the GoodsInfo defaults.
									if (!goodsItem.isValueNEmpty("fullMoney"))
										goodsInfo.setTotalMoneyForFreight(goodsItem.getDouble("fullMoney"));
									if (!goodsItem.isValueNEmpty("notFullMoney"))
										goodsInfo.setFreight(goodsItem.getDouble("notFullMoney"));
									goodsInfo.setValidateStatus(GoodsValidteStatus.enumOf(goodsItem.getString("marketStatus")));
									goodsInfoList.add(goodsInfo);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						countDownGoodsInfo.setGoodsInfoList(goodsInfoList);

					}
				}
				result.data = countDownGoodsInfo;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
		}
	
	}
	
	protected GetBuyingSpreeListResult addIpHeader(){
		return  new GetBuyingSpreeListResult();
	}

}
