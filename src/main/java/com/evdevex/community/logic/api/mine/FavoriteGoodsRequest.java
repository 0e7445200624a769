/*
 * Fetches the member's favourite goods list from the pdm service. buildParams sends the public
 * query, serialized by fastjson, as a JSON body, so query must be set before it runs. createResult
 * returns a GetFavoriteGoodsListResult through addIpHeader, and parseResult casts the result back
 * to that type before handing it to parseGoodsList. The two methods must agree on that type, or
 * the cast fails. parseGoodsList turns each entry of the response list into a GoodsInfo and stores
 * the list as result.data.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.common.GlobalEnums.GoodsValidteStatus;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.mine.data.GetFavoriteGoodsListResult;
import com.evdevex.community.logic.model.ImageInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品列表
 */
public class FavoriteGoodsRequest extends BaseApi {

    // 参數
    public QueryInfo    query;

    public FavoriteGoodsRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parseGoodsList((GetFavoriteGoodsListResult) result, dataSet);
    }

    /**
     * Four outcomes. An empty dataSet leaves result as created. A dataSet without a list key sets
     * isSuccess false. A list key with an empty value, for example {"list":[]}, gives data = []
     * and isSuccess true. A filled list gives one GoodsInfo per entry, in order.
     */
    protected void parseGoodsList(GetFavoriteGoodsListResult result,ResultItem dataSet) {
        if(!CollectionUtils.isEmpty(dataSet))
        {
            if(dataSet.contianKey("list"))
            {
                List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
                if(!dataSet.isValueNEmpty("list"))
                {
                    List<ResultItem> listData = (List<ResultItem>) dataSet.get("list");
                    if(CollectionUtils.isNotEmpty(listData))
                    {
                        for(int i = 0 ; i < listData.size() ; i++)
                        {
                            ResultItem item = listData.get(i);
                            GoodsInfo info = new GoodsInfo();

                            info.setId(item.getString("id"));
                            info.setMerchantId(item.getString("storeId"));
                            info.setName(item.getString("name"));
                            info.setMerchantName(item.getString("storeName"));
                            // price and market_price go through Double.parseDouble, so each must
                            // be a numeric string such as "12.50". A null value throws
                            // NullPointerException and a non-numeric one throws
                            // NumberFormatException.
                            info.setPrice(Double.parseDouble(item.getString("price")));
                            info.setOriginPrice(Double.parseDouble(item.getString("market_price")));
                            info.setSummary(item.getString("description"));
                            info.setImageInfo(new ImageInfo(item.getString("img")));
                            info.setStockNum(item.getInt("stock"));
                            String goodsType=item.getString("productType");
                            info.setGoodsCategory(GoodsType.enumOf(goodsType));
                            info.setValidateStatus(GoodsValidteStatus.enumOf(item.getString("isMarket")));

                            // 计算运费
                            if (!item.isValueNEmpty("fullMoney")) {
                                info.setTotalMoneyForFreight(item.getDouble("fullMoney"));
                            }
                            if (!item.isValueNEmpty("notFullMoney")) {
                                info.setFreight(item.getDouble("notFullMoney"));
                            }

                            goodsList.add(info);
                        }
                    }
                }

                result.data = goodsList;
                result.isSuccess = true;
            }
            else
            {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // 参數
        request.addHttpHeader("Content-Type","application/json");
        // The query object is serialized as it stands, so the server receives whatever properties
        // QueryInfo exposes. The same string is serialized a second time just for the debug log.
        request.setBody(JSON.toJSONString(query));
        AppLogger.debug(tag, "request body = " +  JSON.toJSONString(query));
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/category/getMemberProductAll";


    }

    /**
     * Creates the empty GetFavoriteGoodsListResult that createResult returns and parseResult later
     * casts.
     */
    protected GetFavoriteGoodsListResult addIpHeader() {
        return new GetFavoriteGoodsListResult();

    }

}
