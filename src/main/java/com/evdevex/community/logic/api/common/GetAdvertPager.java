/*
 * Fetches one page of adverts with a GET request and parses them the same way as GetAdvertById.
 * Success here depends on whether the response has a "list" key, not on its code. Raw BaseApi
 * typing makes fillResult cast to the GetAdvertResult created by createResult.
 */
package com.evdevex.community.logic.api.common;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.GetAdvertResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.model.AdvertItemInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAdvertPager extends BaseApi {
    public String companyId;
    public String communityHouseId;
    public String code;
    public QueryInfo query;

    public GetAdvertPager(Object owner, ApiCallback callback) {
        super(owner, callback);
    }

    @Override
    protected void buildParams() {
        request.setMethod(ResponseDataType.HttpMethod.GET);
        request.addParam("companyId",companyId);
        request.addParam("communityhouseId",communityHouseId);
        request.addParam("code",code);
        // Paging parameters are sent only when a query is set; without one, only the three filter
        // parameters go out.
        if (null != query) {
            request.addParam("pageNumber", query.getPageNumber());
            request.addParam("pageSize", query.getPageSize());
        }
    }

    @Override
    protected CommonResult createResult() {
        return createAdvertResult();
    }

    @Override
    protected void fillResult(CommonResult result, ResultItem resultItem) {
        parseAdverts((GetAdvertResult) result, resultItem);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/propAdvert/getPropAdvertPager?";
    }

    protected GetAdvertResult createAdvertResult() {
        return new GetAdvertResult();
    }

    /**
     * An empty item returns early. Example: {"list":[]} gives isSuccess true with empty data
     * whatever the code, while a response without "list" gives ErrorItem "-1002" with its message.
     */
    protected void parseAdverts(GetAdvertResult result, ResultItem resultItem) {
        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }
        if( resultItem.contianKey("list")){
            List<AdvertItemInfo> result_data = new ArrayList<AdvertItemInfo>();
            if (!resultItem.isValueNEmpty("list")) {
                List<ResultItem> advList = (List<ResultItem>) resultItem.get("list");
                if(CollectionUtils.isNotEmpty(advList)){
                    for (int i = 0; i < advList.size(); i++) {
                        ResultItem item = advList.get(i);
                        //基本数据解析赋值
                        AdvertItemInfo commonData = new AdvertItemInfo();
                        commonData.setId(item.getString("id"));
                        commonData.setName(item.getString("name"));
                        commonData.setDescription(item.getString("description"));
                        commonData.setProductId(item.getString("productId"));
                        commonData.setMerchantId(item.getString("merchantId"));
                        // The "operationId" key fills merchantType.
                        commonData.setMerchantType(item.getString("operationId"));
                        //广告的图片信息
                        commonData.setImgInfo(new ImageInfo(item.getString("imageAddres")));
                        //广告的类型
                        commonData.setContentType(GlobalEnums.AdvertContentType.enumOf(item.getString("type")));
                        //存在productType字段时读取其值
                        if(item.contianKey("productType") && !item.isValueNEmpty("productType")){
                            commonData.setGoodsType(GlobalEnums.GoodsType.enumOf(item.getString("productType")));
                        }
                        //广告的链接
                        if(!item.isValueNEmpty("linkCode")){
                            commonData.setLinkCode(item.getString("linkCode"));
                        }
                        //链接的图片
                        List<String> imgpath = new ArrayList<String>();
                        // Each "imagpath" entry is an object whose "imgpath" string is collected.
                        if (!item.isValueNEmpty("imagpath")) {
                            List<ResultItem> importcompanyItems = (List<ResultItem>) item.get("imagpath");
                            if(CollectionUtils.isNotEmpty(importcompanyItems)){
                                for (int j = 0; j < importcompanyItems.size(); j++) {
                                    ResultItem subitem = importcompanyItems.get(j);
                                    imgpath.add(subitem.getString("imgpath"));
                                }
                            }
                        }
                        // ImageUtils converts the collected paths into the link image list; it
                        // gets an empty list when no paths were present.
                        commonData.setLinkImgList(ImageUtils.getImgInfoList(imgpath));
                        //最后将对象添加到集合中
                        result_data.add(commonData);
                    }
                }
            }
            result.data = result_data;
            result.isSuccess = true;
        } else {
            result.error =new ErrorItem("-1002", resultItem.getString("message"));
            result.isSuccess = false;
        }
    }
}
