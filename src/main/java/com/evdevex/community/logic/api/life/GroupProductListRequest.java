/*
 * Fetches the goods listed under group-buy stores. It POSTs a JSON-serialized QueryInfo to the pdm
 * service's findGroupProductList endpoint and turns the reply into one GroupBuyInfo per store.
 * createResult supplies a GetHtgListResult, which parseResult casts and hands to
 * parseGroupProductList. That parser walks the outer "list", builds a MerchantInfo per store and a
 * GoodsInfo per entry of the store's "group" list, and attaches to each item a coupon whose
 * TimerInfo comes from the group's start, end and server times. Success is decided only by whether
 * the reply carries a "list" key.
 */
package com.evdevex.community.logic.api.life;

import android.os.SystemClock;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.common.data.model.TimerInfo;
import com.evdevex.community.logic.api.life.data.GetHtgListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.life.data.model.HtgCouponInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.utils.DateUtils;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取团购商户下的商品列表请求对象
 */
public class GroupProductListRequest extends BaseApi {

    /** 请求参数信息 */
    public QueryInfo queryInfo;

    /**
     * queryInfo is a public field that buildParams reads, so it has to be assigned after
     * construction and before the request is built.
     */
    public GroupProductListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // The object returned here is the one parseResult later receives as baseResult and casts,
        // so it has to stay a GetHtgListResult.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        // The cast holds only because createResult produced this exact type.
        GetHtgListResult batchesListResult = (GetHtgListResult) baseResult;
        parseGroupProductList(batchesListResult, resultItem);
    }

    /**
     * An empty reply leaves the result untouched, and a reply without "list" marks it failed. A
     * reply with "list" marks it succeeded even when no stores are parsed, and data is then an
     * empty list. Stores and goods keep the server's order.
     */
    protected void parseGroupProductList(GetHtgListResult batchesListResult, ResultItem resultItem) {
        if (CollectionUtils.isEmpty(resultItem)) {
        } else {
            // 获取最外层列表
            if (resultItem.contianKey("list")) {
                // Created before the emptiness check, so an empty "list" still yields a non-null,
                // empty data list.
                List<GroupBuyInfo> GroupBuyInfoList = new ArrayList<GroupBuyInfo>();
                List<ResultItem> list;
                // 如果最外层列表是空
                if (resultItem.isValueNEmpty("list")) {
                } else {
                    // Unchecked cast: each element of "list" is taken to be a nested ResultItem.
                    list = (List<ResultItem>) resultItem.get("list");

                    if (CollectionUtils.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            ResultItem resultItem2 = list.get(i);
                            // Each pass also overwrites batchesListResult.cityCode with this
                            // store's areaCode, so after the loop it holds the value from the last
                            // store.
                            GroupBuyInfo groupBuyInfo = new GroupBuyInfo();
                            // 获取城市编码
                            batchesListResult.cityCode = resultItem2.getString("areaCode");

                            // Built before the goods loop because the store's id and name are
                            // copied into every item below.
                            MerchantInfo merchantInfo = new MerchantInfo();
                            merchantInfo.setId(resultItem2.getString("storeId"));
                            merchantInfo.setName(resultItem2.getString("storeName"));
                            merchantInfo.setDistance(resultItem2.getDouble("distance"));
                            groupBuyInfo.setMerchantInfo(merchantInfo);
                            // count is optional; when absent the GroupBuyInfo keeps its default
                            // show count.
                            if (!resultItem2.isValueNEmpty("count")) {
                                groupBuyInfo.setShowCount(resultItem2.getInt("count"));
                            }
                            // Every store gets a goods list, which stays empty when "group" is
                            // missing or empty.
                            List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
                            if (!resultItem2.isValueNEmpty("group")) {
                                List<ResultItem> groupList = (List<ResultItem>) resultItem2.get("group");

                                if (CollectionUtils.isNotEmpty(groupList)) {
                                    // 本机时钟基准，用于与服务器时间对齐
                                    long baseLocalClockTime = SystemClock.elapsedRealtime();
                                    // All goods of this store share the single local clock reading
                                    // taken just before the loop, so their timers have the same
                                    // base.
                                    for (int j = 0; j < groupList.size(); j++) {
                                        ResultItem resultItem3 = groupList.get(j);
                                        GoodsInfo goodsInfo = new GoodsInfo();
                                        goodsInfo.setId(resultItem3.getString("id"));
                                        goodsInfo.setName(resultItem3.getString("name"));
                                        goodsInfo.setOriginPrice(resultItem3.getDouble("market_price"));
                                        goodsInfo.setPrice(resultItem3.getDouble("price"));
                                        goodsInfo.setSaledNum(resultItem3.getInt("num"));
                                        goodsInfo.setStockNum(resultItem3.getInt("stock"));
                                        // Copies the store identity onto each item so the item
                                        // carries it without its parent GroupBuyInfo.
                                        goodsInfo.setMerchantId(merchantInfo.getId());
                                        goodsInfo.setMerchantName(merchantInfo.getName());
                                        // 图片地址
                                        goodsInfo.setImageInfo(ImageUtils.makeImgInfo(resultItem3.getString("img")));
                                        // Both freight values are optional and set only when
                                        // present: fullMoney becomes the total-money-for-freight
                                        // value and notFullMoney the freight.
                                        if (!resultItem3.isValueNEmpty("fullMoney")) {
                                            goodsInfo.setTotalMoneyForFreight(resultItem3.getDouble("fullMoney"));
                                        }
                                        if (!resultItem3.isValueNEmpty("notFullMoney")) {
                                            goodsInfo.setFreight(resultItem3.getDouble("notFullMoney"));
                                        }
                                        if (!resultItem3.isValueNEmpty("standard")) {
                                            goodsInfo.setSpec(resultItem3.getString("standard"));
                                        }

                                        // The raw start and end strings stay on the coupon and are
                                        // also parsed into TimerInfo with the pattern yyyy-MM-dd
                                        // HH:mm:ss, so the reply's strings must follow that
                                        // pattern.
                                        HtgCouponInfo htgCouponInfo = new HtgCouponInfo();
                                        htgCouponInfo.setStartDate(resultItem3.getString("groupStartDate"));// 开始时间
                                        htgCouponInfo.setEndDate(resultItem3.getString("groupEndDate"));
                                        TimerInfo timerInfo = new TimerInfo();
                                        timerInfo.setBeginTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", htgCouponInfo.getStartDate()));
                                        timerInfo.setEndTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", htgCouponInfo
                                                .getEndDate()));
                                        // Pairs the device's elapsed-realtime reading with the
                                        // parsed serverTime. A later device reading taken some
                                        // interval after this base then maps to serverTime plus
                                        // that same interval.
                                        timerInfo.setBaseLocalClockTime(baseLocalClockTime);
                                        timerInfo.setBaseServerClockTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", resultItem3
                                                .getString("serverTime")));
                                        htgCouponInfo.setTimerInfo(timerInfo);

                                        goodsInfo.setCouponInfo(htgCouponInfo);
                                        goodsInfoList.add(goodsInfo);
                                    }
                                }
                            }
                            groupBuyInfo.setGoodsList(goodsInfoList);
                            GroupBuyInfoList.add(groupBuyInfo);

                        }
                    }
                }
                // Assigned whenever "list" exists, whether or not any store was parsed.
                batchesListResult.data = GroupBuyInfoList;
                batchesListResult.isSuccess = true;
            } else {
                // A reply without "list" is treated as a failed call, and data stays unset.
                batchesListResult.isSuccess = false;
            }
        }
    }


    @Override
    protected void buildParams() {
        // The body is the whole QueryInfo as JSON, so its field names are the request parameters.
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(JSON.toJSONString(queryInfo));
        // The query is serialized a second time just for the debug log.
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));

    }

    @Override
    protected String getUrl() {
        // The path is appended to the pdm service base url from ServerConfig.
        return ServerConfig.pdmServiceUrl + "/bundle/findGroupProductList";
    }


    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetHtgListResult addIpHeader() {
        // A fresh result object is created on each call, so requests never share parsed data.
        return new GetHtgListResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/

}
