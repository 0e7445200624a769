/*
 * Loads the list of group-buy stores from the pdm service's findGroupStoreList endpoint, sending
 * QueryInfo as a JSON body, and turns the reply into one GroupBuyInfo per store. createResult
 * gives a GetHtgGoodsListResult that parseResult casts and passes to parseGroupStoreList. That
 * parser fills a MerchantInfo with the store's image, rating, dates, address and statuses. It then
 * builds GoodsInfo entries from the store's "group" list, each with a coupon whose TimerInfo ties
 * the group's start and end to the server and local clocks. The presence of "list" alone decides
 * success.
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
import com.evdevex.community.logic.api.life.data.GetHtgGoodsListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.api.life.data.model.HtgCouponInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取团购店铺列表请求对象
 */
public class GroupStoreListRequest extends BaseApi {

    /**
     * queryInfo is assigned after construction and read by buildParams when the request is built.
     */
    public GroupStoreListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    /** 请求参数信息 */
    public QueryInfo queryInfo;

    @Override
    protected CommonResult createResult() {
        // Must return a GetHtgGoodsListResult, because parseResult casts baseResult to that type.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        GetHtgGoodsListResult batchesListResult = (GetHtgGoodsListResult) baseResult;
        parseGroupStoreList(batchesListResult, resultItem);
    }

    /**
     * An empty reply leaves the result unchanged, and a reply without "list" marks it failed.
     * Otherwise the result succeeds with one GroupBuyInfo per element in server order, possibly
     * none.
     */
    protected void parseGroupStoreList(GetHtgGoodsListResult batchesListResult, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            if (resultItem.contianKey("list")) {
                List<GroupBuyInfo> GroupBuyInfoList = new ArrayList<GroupBuyInfo>();
                // Unchecked cast of the outer list. The emptiness check below decides whether any
                // store is parsed, and data is still assigned either way.
                List<ResultItem> list = (List<ResultItem>) resultItem.get("list");

                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        GroupBuyInfo groupBuyInfo = new GroupBuyInfo();
                        ResultItem resultItem2 = list.get(i);
                        MerchantInfo merchantInfo = new MerchantInfo();
                        merchantInfo.setId(resultItem2.getString("storeId"));
                        // 图片地址
                        ImageInfo imgInfo = new ImageInfo(resultItem2.getString("path"));
                        merchantInfo.setImageInfo(imgInfo);
                        merchantInfo.setName(resultItem2.getString("storeName"));
                        // score is optional; when absent the rating keeps MerchantInfo's default.
                        if (!resultItem2.isValueNEmpty("score")) {
                            merchantInfo.setEvaRate(resultItem2.getFloat("score"));
                        }
                        // storeStartDate and storeEndDate are stored as raw strings, unlike the
                        // group dates below, which are also parsed into timestamps.
                        merchantInfo.setUpdateDatetime(resultItem2.getString("storeStartDate"));
                        merchantInfo.setFinishDatetime(resultItem2.getString("storeEndDate"));
                        merchantInfo.setAddress(resultItem2.getString("address"));
                        // atStatus goes to RzStatus and status to the favorite state, both kept as
                        // raw strings.
                        merchantInfo.setRzStatus(resultItem2.getString("atStatus"));
                        merchantInfo.setFavoriteState(resultItem2.getString("status"));

                        // 解析团购商品列表
                        if (resultItem2.contianKey("group")) {
                            // A goods list is built only when the store carries a "group" key.
                            List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
                            List<ResultItem> groupList = (List<ResultItem>) resultItem2.get("group");

                            if (CollectionUtils.isNotEmpty(groupList)) {
                                // 本机时钟基准，用于与服务器时间对齐
                                long baseLocalClockTime = SystemClock.elapsedRealtime();
                                // Every item of this store shares the one local clock base read
                                // just before the loop.
                                for (int j = 0; j < groupList.size(); j++) {
                                    GoodsInfo goodsInfo = new GoodsInfo();
                                    ResultItem resultItem3 = groupList.get(j);
                                    goodsInfo.setId(resultItem3.getString("id"));
                                    goodsInfo.setName(resultItem3.getString("name"));
                                    // 图片地址
                                    ImageInfo imageInfo = new ImageInfo(resultItem3.getString("img"));
                                    goodsInfo.setImageInfo(imageInfo);
                                    goodsInfo.setStockNum(resultItem3.getInt("stock"));
                                    goodsInfo.setPrice(resultItem3.getDouble("price"));
                                    goodsInfo.setOriginPrice(resultItem3.getDouble("market_price"));
                                    // The store's id and name are copied onto each item.
                                    goodsInfo.setMerchantId(merchantInfo.getId());
                                    goodsInfo.setMerchantName(merchantInfo.getName());

                                    HtgCouponInfo htgCouponInfo = new HtgCouponInfo();
                                    // 开始时间
                                    htgCouponInfo.setStartDate(resultItem3.getString("groupStartDate"));
                                    // 结束时间
                                    htgCouponInfo.setEndDate(resultItem3.getString("groupEndDate"));

                                    TimerInfo timerInfo = new TimerInfo();
                                    // Both dates are parsed with the pattern yyyy-MM-dd HH:mm:ss,
                                    // while the raw strings remain on the coupon.
                                    timerInfo.setBeginTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", htgCouponInfo.getStartDate()));
                                    timerInfo.setEndTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", htgCouponInfo.getEndDate()));
                                    // Pairing the local base with the parsed serverTime lets
                                    // device time elapsed since parsing be added to the server
                                    // time.
                                    timerInfo.setBaseLocalClockTime(baseLocalClockTime);
                                    timerInfo.setBaseServerClockTime(DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", resultItem3.getString("serverTime")));

                                    htgCouponInfo.setTimerInfo(timerInfo);
                                    goodsInfo.setCouponInfo(htgCouponInfo);


                                    // standard is optional, so spec stays unset when it is absent.
                                    if (!resultItem3.isValueNEmpty("standard")) {
                                        goodsInfo.setSpec(resultItem3.getString("standard"));
                                    }
                                    goodsInfoList.add(goodsInfo);
                                }
                                // The goods list is attached only inside this branch. A store
                                // without "group", or with an empty one, keeps whatever goods list
                                // GroupBuyInfo starts with.
                                groupBuyInfo.setGoodsList(goodsInfoList);
                            }
                        }
                        // The merchant is attached after its goods, and every store is added even
                        // when it has no goods.
                        groupBuyInfo.setMerchantInfo(merchantInfo);
                        GroupBuyInfoList.add(groupBuyInfo);

                    }
                }
                // Assigned whenever "list" exists, even if it produced no stores.
                batchesListResult.data = GroupBuyInfoList;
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
        // QueryInfo is serialized whole into the JSON body, so its fields are the request
        // parameters.
        request.setBody(JSON.toJSONString(queryInfo));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(queryInfo));

    }

    @Override
    protected String getUrl() {
        // The path is appended to the pdm service base url.
        return ServerConfig.pdmServiceUrl + "/bundle/findGroupStoreList";
    }

    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetHtgGoodsListResult addIpHeader() {
        // A new result object is created per call.
        return new GetHtgGoodsListResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/
}
