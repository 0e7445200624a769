/*
 * Fetches mall goods by POSTing a JSON-serialized QueryInfo to the pdm service's findShopStoreList
 * endpoint. parseShopGoodsList reads only the first element of the reply's "list" and turns each
 * entry of its "group" list into a GoodsInfo. Each item carries store, prices, image, origin,
 * stock, sales, HTML details, optional freight values and a market status mapped through
 * GoodsValidteStatus.enumOf. The result is a flat goods list that is not grouped by store, and
 * success depends only on the presence of "list".
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商城商品列表请求对象
 */
public class ShopGoodsListRequest extends BaseApi {

    /** 请求参数信息 */
    public QueryInfo queryInfo;

    /**
     * queryInfo is assigned after construction and read by buildParams.
     */
    public ShopGoodsListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Must return a GetGoodsListResult, because parseResult casts baseResult to it.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        GetGoodsListResult batchesListResult = (GetGoodsListResult) baseResult;
        parseShopGoodsList(batchesListResult, resultItem);
    }

    /**
     * An empty reply leaves the result untouched, and a reply without "list" marks it failed.
     * Otherwise the result succeeds with the goods of the first "list" entry, possibly none.
     */
    protected void parseShopGoodsList(GetGoodsListResult batchesListResult, ResultItem resultItem) {
        if (CollectionUtils.isEmpty(resultItem)) {
            // 解析结果是否为空
        } else {
            // 该方法会根据接口返回的结果中是否包含某个key值，以判断结果解析是否成功。若接口返回失败 则没有该key值
            if (resultItem.contianKey("list")) {
                // Created up front, so every successful path leaves data as a non-null list.
                List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
                List<ResultItem> list;
                // 如果最外层列表是空
                if (resultItem.isValueNEmpty("list")) {
                } else {
                    list = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(list)) {
                        // Only index 0 is read, so when "list" has several entries only the first
                        // contributes goods.
                        ResultItem resultItem1 = list.get(0);
                        // A null first entry, or one without a "group" value, still ends in
                        // success with an empty goods list.
                        if (resultItem1 != null && !resultItem1.isValueNEmpty("group")) {
                            List<ResultItem> groupList = (List<ResultItem>) resultItem1.get("group");

                            for (int j = 0; j < groupList.size(); j++) {

                                ResultItem resultItem2 = groupList.get(j);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setId(resultItem2.getString("id"));
                                // Unlike the group-buy requests, the store id and name are read
                                // from each goods entry itself.
                                goodsInfo.setMerchantId(resultItem2.getString("storeId"));
                                goodsInfo.setMerchantName(resultItem2.getString("storeName"));
                                goodsInfo.setName(resultItem2.getString("name"));
                                goodsInfo.setOriginPrice(resultItem2.getDouble("market_price"));
                                goodsInfo.setPrice(resultItem2.getDouble("price"));
                                // The image info is built by ImageUtils.makeImgInfo from the img
                                // string.
                                goodsInfo.setImageInfo(ImageUtils.makeImgInfo(resultItem2.getString("img")));
                                goodsInfo.setOrigin(resultItem2.getString("madein"));
                                goodsInfo.setStockNum(resultItem2.getInt("stock"));
                                goodsInfo.setSaledNum(resultItem2.getInt("num"));
                                // details is kept as the HTML summary, and madein as the origin.
                                goodsInfo.setHtmlSummary(resultItem2.getString("details"));
                                // The freight fields are optional. Afterwards, marketStatus is
                                // mapped through GoodsValidteStatus.enumOf into the validate
                                // status.
                                if (!resultItem2.isValueNEmpty("fullMoney")) {
                                    goodsInfo.setTotalMoneyForFreight(resultItem2.getDouble("fullMoney"));
                                }
                                if (!resultItem2.isValueNEmpty("notFullMoney")) {
                                    goodsInfo.setFreight(resultItem2.getDouble("notFullMoney"));
                                }
                                // 商品状态
                                goodsInfo.setValidateStatus(GoodsValidteStatus
                                        .enumOf(resultItem2.getString("marketStatus")));
                                goodsInfoList.add(goodsInfo);
                            }
                        }
                    }
                }

                // Assigned whenever "list" exists, even if no goods were parsed.
                batchesListResult.data = goodsInfoList;
                batchesListResult.isSuccess = true;
            } else {
                // Marked failed without an error item; data stays unset.
                batchesListResult.isSuccess = false;
            }

        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        // The body is the whole QueryInfo as JSON.
        request.setBody(JSON.toJSONString(queryInfo));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));

    }

    @Override
    protected String getUrl() {
        // The path is appended to the pdm service base url.
        return ServerConfig.pdmServiceUrl + "/bundle/findShopStoreList";
    }

    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetGoodsListResult addIpHeader() {
        // A fresh result object is created per call.
        return new GetGoodsListResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/
}
