/*
 * Fetches the stores around a community with a GET to the sup service, sending communityId as a
 * parameter. Each element of the reply's "list" becomes a MapGoodsInfo carrying its id, name,
 * address, option code and latitude/longitude. createResult supplies a
 * GetMerchantsSurroundedResult that parseResult casts and passes to parseSurroundedMerchants. The
 * presence of a "list" key alone marks the call as successful.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetMerchantsSurroundedResult;
import com.evdevex.community.logic.api.life.data.model.MapGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取社区周边商户列表请求对象
 */
public class NearbyMerchantsRequest extends BaseApi {

    /** 社区号 */
    public String communityId;

    /**
     * communityId is a public field that buildParams reads, so it has to be set before the request
     * is built.
     */
    public NearbyMerchantsRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Must return a GetMerchantsSurroundedResult, since parseResult casts baseResult to it.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        GetMerchantsSurroundedResult surroundedResult = (GetMerchantsSurroundedResult) baseResult;
        parseSurroundedMerchants(surroundedResult, resultItem);
    }

    /**
     * An empty reply leaves the result untouched, and a reply without "list" marks it failed.
     * Otherwise the result succeeds with one MapGoodsInfo per element, possibly none.
     */
    protected void parseSurroundedMerchants(GetMerchantsSurroundedResult surroundedResult, ResultItem resultItem) {
        if (CollectionUtils.isEmpty(resultItem)) {
            // 解析结果是否为空
        } else {
            // 该方法会根据接口返回的结果中是否包含某个key值，以判断结果解析是否成功。若接口返回失败 则没有该key值
            if (resultItem.contianKey("list")) {
                // Created before the value check, so data is an empty, non-null list when "list"
                // holds nothing.
                List<MapGoodsInfo> mapGoodsInfoList = new ArrayList<MapGoodsInfo>();
                if(resultItem.isValueNEmpty("list")){
                    
                } else {
                    List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (ResultItem item1 : list) {
                            MapGoodsInfo mapGoodsInfo = new MapGoodsInfo();
                            // communityId, id and optionCode are read as ints and the coordinates
                            // as doubles, stored as the server sends them.
                            mapGoodsInfo.setCommunityId(item1.getInt("communityId"));
                            mapGoodsInfo.setId(item1.getInt("id"));
                            mapGoodsInfo.setLatitude(item1.getDouble("latitude"));
                            mapGoodsInfo.setLongitude(item1.getDouble("longitude"));
                            mapGoodsInfo.setName(item1.getString("name"));
                            mapGoodsInfo.setOptionCode(item1.getInt("optionCode"));
                            mapGoodsInfo.setStoreAddress(item1.getString("storeAddress"));
                            mapGoodsInfoList.add(mapGoodsInfo);
                        }
                    }
                }
                // Assigned whenever "list" exists, even with zero stores.
                surroundedResult.data = mapGoodsInfoList;
                surroundedResult.isSuccess = true;
            } else {
                surroundedResult.isSuccess = false;
            }

        }
    }

    @Override
    protected void buildParams() {
        // The request is a GET, and communityId is its only parameter.
        request.setMethod(HttpMethod.GET);
        request.addParam("communityId", communityId);
    }

    @Override
    protected String getUrl() {
        // This is the one request here served from the sup service base url instead of pdm.
        return ServerConfig.supServiceUrl + "/propAdvert/getCommunityId?";
    }

    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetMerchantsSurroundedResult addIpHeader() {
        // A new result object is created per call.
        return new GetMerchantsSurroundedResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/

}
