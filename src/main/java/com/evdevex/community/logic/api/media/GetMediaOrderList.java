/*
 * Fetches one page of a member's media advertising orders with GET and turns the reply's "list"
 * array into MediaAdvertInfo objects. buildParams sends memberId, pageNumber and pageSize, and
 * adds id only when orderId is not empty, which narrows the lookup to one order. createResult
 * supplies a GetMediaOrderListResult, and parseResponse casts the result back to that type before
 * parseOrderList fills data and isSuccess. A subclass that overrides createDataResult must still
 * return that type, or the cast fails.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.AdvertMaterialType;
import com.evdevex.community.common.GlobalEnums.MediaOrderStatusType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.GetMediaOrderListResult;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;

import java.util.ArrayList;
import java.util.List;

public class GetMediaOrderList extends BaseApi {
    
    // 用户id
    public String memberId;
    // 页码
    public int pageNumber;
    // 每页显示的数量
    public int pageSize;
    // 订单id
    public String orderId;

    public GetMediaOrderList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return createDataResult();
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
        if(!StringUtils.isNEmpty(orderId)){
            request.addParam("id", orderId);
        }
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", pageSize);
    }
    
    @Override
    protected void parseResponse(CommonResult result, ResultItem resultItem) {
        GetMediaOrderListResult dataResult = (GetMediaOrderListResult) result;
        parseOrderList(dataResult, resultItem);
    }
    
    protected void parseOrderList(GetMediaOrderListResult dataResult, ResultItem resultItem){
        // An empty reply returns at once, leaving isSuccess and data as they were on the result.
        if(!CollectionUtils.isNotEmpty(resultItem)){
            return;
        }
        // A reply without the "list" key counts as failure, but a key whose value is empty still
        // counts as success, with an empty list.
        if(!resultItem.contianKey("list")){
            dataResult.isSuccess = false;
            return;
        }
        List<MediaAdvertInfo> orderInfoList = new ArrayList<MediaAdvertInfo>();
        if(!resultItem.isValueNEmpty("list")){
            List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
            if(CollectionUtils.isNotEmpty(list)){
                for(ResultItem item : list){
                    MediaAdvertInfo info = new MediaAdvertInfo();
                    info.setId(item.getString("id"));
                    info.setOrderNo(item.getString("orderNo"));
                    // ytOrTemplate and status are mapped through each enum's enumOf, so how those
                    // methods treat unknown codes decides what ends up in the order.
                    info.setMaterialType(AdvertMaterialType.enumOf(item.getString("ytOrTemplate")));
                    info.setCreationTime(item.getString("dateCreated"));
                    // dateUpdated and chargeConfigName are copied only when present and non-empty,
                    // so otherwise those fields keep the MediaAdvertInfo default; every other
                    // field is copied as given.
                    if(!item.isValueNEmpty("dateUpdated")){
                        info.setUpdateTime(item.getString("dateUpdated"));
                    }
                    info.setGgServiceDateStart(item.getString("ggServiceDateStart"));
                    info.setGgServiceDateEnd(item.getString("ggServiceDateEnd"));
                    info.setGgImgSrcBefore(item.getString("ggImgSrcBefore"));
                    info.setGgImgSrc(item.getString("ggImgSrc"));
                    info.setGgImgSrcSlt(item.getString("ggImgSrcSlt"));
                    info.setRemarkUser(item.getString("remarkUser"));
                    // payAmount is read as a double and stored as the order's total money, and
                    // remarkAudit later becomes the service message.
                    info.setTotalMoney(item.getDouble("payAmount"));
                    info.setLinkmanName(item.getString("linkmanName"));
                    info.setOrderStatusType(MediaOrderStatusType.enumOf(item.getString("status")));
                    info.setLinkmanPhone(item.getString("linkmanPhone"));
                    info.setServiceMessage(item.getString("remarkAudit"));
                    info.setGgTitle(item.getString("ggTitle"));
                    if(!item.isValueNEmpty("chargeConfigName")){
                        info.setChargeConfigName(item.getString("chargeConfigName"));
                    }
                    orderInfoList.add(info);
                }
            }
        }
        // data is replaced by a fresh list on each parse, so a reply with "list": [] gives a
        // non-null, empty data.
        dataResult.data = orderInfoList;
        dataResult.isSuccess = true;
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/gg/listOrderGg?";
    }
    
    protected GetMediaOrderListResult createDataResult() {
        return new GetMediaOrderListResult();
    }

}
