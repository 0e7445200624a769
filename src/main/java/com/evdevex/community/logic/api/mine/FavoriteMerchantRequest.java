/*
 * Fetches the member's favourite merchants (stores) from the pdm service. buildParams sends the
 * public query as a fastjson-serialized JSON body. createResult returns a
 * GetFavoriteMerchantListResult via addIpHeader, and parseResult casts it back for
 * parseMerchantList. That method turns each list entry into a FavMerchantInfo, including a nested
 * list of ServiceInfo built from the entry's tmdmService array. query must be set before
 * buildParams runs.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.life.data.model.FavMerchantInfo;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.logic.api.mine.data.GetFavoriteMerchantListResult;
import com.evdevex.community.logic.model.ImageInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商家列表
 */
public class FavoriteMerchantRequest extends BaseApi {

    // 参數
    public QueryInfo    query;

    public FavoriteMerchantRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parseMerchantList((GetFavoriteMerchantListResult) result, dataSet);
    }

    /**
     * An empty dataSet leaves result as created. A missing list key sets isSuccess false. A
     * present but empty list succeeds with an empty merchantList. Otherwise there is one
     * FavMerchantInfo per entry, in response order.
     */
    protected void parseMerchantList(GetFavoriteMerchantListResult result,ResultItem dataSet) {
        if(!CollectionUtils.isEmpty(dataSet))
        {
            if(dataSet.contianKey("list"))
            {
                List<FavMerchantInfo> merchantList = new ArrayList<FavMerchantInfo>();
                if(!dataSet.isValueNEmpty("list"))
                {
                    List<ResultItem> listData = (List<ResultItem>) dataSet.get("list");
                    if(CollectionUtils.isNotEmpty(listData))
                    {
                        for(int i = 0 ; i < listData.size() ; i++)
                        {
                            ResultItem item = listData.get(i);
                            FavMerchantInfo info = new FavMerchantInfo();

                            // id, name, storeAddress, rzStatus and OptionCode are read on every
                            // entry without a presence check.
                            info.setId(item.getString("id"));
                            info.setName(item.getString("name"));
                            info.setAddress(item.getString("storeAddress"));
                            info.setRzStatus(item.getString("rzStatus"));

                            // img, score and bizArea are optional. Each is read only when
                            // non-empty; otherwise the FavMerchantInfo defaults stay in place.
                            if (!item.isValueNEmpty("img")) {
                                info.setImageInfo(new ImageInfo(item.getString("img")));
                            }
                            if (!item.isValueNEmpty("score")) {
                                // score is read as a float, for example "4.5" gives an evaluation
                                // rate of 4.5f.
                                info.setEvaRate(item.getFloat("score"));
                            }

                            // 服务类别
                            info.setType(item.getString("OptionCode"));

                            if (!item.isValueNEmpty("bizArea")) {
                                info.setBusinessType(item.getString("bizArea"));
                            }

                            // 服务项目，摘要取第一项的类型
                            if (!item.isValueNEmpty("tmdmService")) {
                                // Worked example: tmdmService [{"name":"Wash"},{"name":"Repair"}]
                                // gives a two-element serviceList and serviceSummary "Wash". If
                                // tmdmService is absent or empty, neither field is set.
                                List<ResultItem> servicesData = (List<ResultItem>) item.get("tmdmService");
                                if (CollectionUtils.isNotEmpty(servicesData)) {
                                    List<ServiceInfo> serviceList = new ArrayList<ServiceInfo>();
                                    for (int j = 0; j < servicesData.size(); j++) {
                                        ResultItem serviceItem = servicesData.get(j);
                                        ServiceInfo serviceInfo = new ServiceInfo();
                                        // Only each service's name is kept, stored as the
                                        // ServiceInfo type.
                                        serviceInfo.setType(serviceItem.getString("name"));
                                        serviceList.add(serviceInfo);
                                    }
                                    info.setServiceList(serviceList);
                                    // Index 0 always exists here, because the isNotEmpty check
                                    // above ensures servicesData has at least one entry and the
                                    // loop adds one ServiceInfo per entry.
                                    info.setServiceSummary(serviceList.get(0).getType());
                                }
                            }

                            merchantList.add(info);
                        }
                    }
                }

                result.data = merchantList;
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
        // The JSON body is the query object exactly as fastjson serializes it, the same as in
        // FavoriteGoodsRequest.
        request.setBody(JSON.toJSONString(query));
        AppLogger.debug(tag, "request body = " +  JSON.toJSONString(query));
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/category/getFavoritesStoreList";

    }

    /**
     * Creates the empty GetFavoriteMerchantListResult that createResult returns and
     * parseMerchantList fills.
     */
    protected GetFavoriteMerchantListResult addIpHeader() {
        return new GetFavoriteMerchantListResult();
    }

}
