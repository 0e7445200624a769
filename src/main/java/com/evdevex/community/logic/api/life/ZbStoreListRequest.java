/*
 * Posts queryInfo as JSON to the pdm service's findZbStoreList endpoint and maps the returned
 * goods into GoodsInfo objects. createResult supplies a GetGoodsListResult through addIpHeader,
 * and parseResult casts back to it before parseGoodsList sets data and isSuccess. queryInfo must
 * be set before buildParams, which serializes it for both the body and the debug log.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.GetGoodsListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 零供普通商品列表.
 * 
 */
public class ZbStoreListRequest extends BaseApi {
	public QueryInfo queryInfo;

	public ZbStoreListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem item) {
		parseGoodsList((GetGoodsListResult)result, item);
	}

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(JSON.toJSONString(queryInfo));
		AppLogger.debug(tag, "request body = "+JSON.toJSONString(queryInfo));
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.pdmServiceUrl + "/bundle/findZbStoreList";
	}

	protected void parseGoodsList(GetGoodsListResult result, ResultItem item) {
		if (!CollectionUtils.isEmpty(item)) {
			// A missing "list" key sets isSuccess to false and leaves data alone. A present key
			// always gives success, with an empty goods list when nothing is found under the first
			// entry's "group".
			if (item.contianKey("list")) {
				List<GoodsInfo> goodsInfoAll = new ArrayList<GoodsInfo>();
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> list = (List<ResultItem>)item.get("list");
					if(CollectionUtils.isNotEmpty(list)){
						// Only the first entry of the outer list is used, and its goods sit under
						// "group". For example, {"list":[{"group":[g1,g2]},{...}]} yields two
						// goods and ignores the second entry.
						ResultItem ditem = list.get(0);
						if(ditem != null && !ditem.isValueNEmpty("group")){
							List<ResultItem> ditems = (List<ResultItem>) ditem.get("group");	
							for (int i = 0; i < ditems.size(); i++) {
								ResultItem temp = ditems.get(i);
								GoodsInfo goodsInfo = new GoodsInfo();
								goodsInfo.setId(temp.getString("id"));
								goodsInfo.setMerchantId(temp.getString("storeId"));
								goodsInfo.setMerchantName(temp.getString("storeName"));
								goodsInfo.setName(temp.getString("name"));
								goodsInfo.setOriginPrice(temp.getDouble("market_price"));
								goodsInfo.setPrice(temp.getDouble("price"));
								goodsInfo.setImageInfo(ImageUtils.makeImgInfo(temp.getString("img")));
								goodsInfo.setOrigin(temp.getString("madein"));
								goodsInfo.setStockNum(temp.getInt("stock"));
								goodsInfo.setSaledNum(temp.getInt("num"));
								goodsInfo.setHtmlSummary(temp.getString("details"));
								//运费相关
								if (!temp.isValueNEmpty("fullMoney"))
									goodsInfo.setTotalMoneyForFreight(temp.getDouble("fullMoney"));
								// As with fullMoney just above, notFullMoney is copied only when
								// isValueNEmpty is false, so an absent value leaves that GoodsInfo
								// freight field at its default.
								if (!temp.isValueNEmpty("notFullMoney"))
									goodsInfo.setFreight(temp.getDouble("notFullMoney"));
								goodsInfo.setValidateStatus(GoodsValidteStatus.enumOf(temp.getString("marketStatus")));

								goodsInfoAll.add(goodsInfo);
							}
						}
					}
				}
				result.data = goodsInfoAll;
				result.isSuccess = true;
			}else{
				result.isSuccess = false;
			}
		}
	
	}
	
	protected GetGoodsListResult addIpHeader(){
		return new GetGoodsListResult();
	}
}
